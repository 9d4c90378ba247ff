/*
 * Builds a Swing window from a description of menus, two rows of buttons and sliders, and a
 * drawing area backed by an off-screen image whose origin is at the centre with y pointing up.
 * Sliders must be registered through the static methods before the constructor runs, because each
 * new window sizes and copies its slider settings from those static lists. Menu, button, slider,
 * mouse and resize events are turned into 1-based numbers by small dispatchers, which call empty
 * hook methods meant to be overridden. The drawing helpers paint into the image and then repaint
 * the panel, which only copies the image to the screen.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.text.Normalizer;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FenetreTortue extends JFrame {
//
// Les glissieres a installer, enregistrees avant la creation de la fenetre
// (pour chacune : ligne, min, max, valeur, nombre de decimales)
//
	static ArrayList<String> nomsGlissieres=new ArrayList<String>();
	static ArrayList<double[]> reglagesGlissieres=new ArrayList<double[]>();
	/**
	 * When true, quitter only disposes the window and leaves the JVM running.
	 */
	static boolean applet=false;

	/**
	 * Sized from the static list at the moment the window is created, so sliders registered later
	 * get no slot.
	 */
	JSlider[] glissieres=new JSlider[reglagesGlissieres.size()];
	/**
	 * The copy fixes the slider settings for this window; valeurGlissiere reads the decimal count
	 * from here.
	 */
	ArrayList<double[]> reglages=new ArrayList<double[]>(reglagesGlissieres);
	JMenuItem[][] itemsMenus;
	JPanel zone;
	BufferedImage image;
	Color crayon=Color.BLACK;
	Color remplissage=Color.BLACK;
	float epaisseur=1;

// Les accents : #eaig donne e accent aigu, #agra a accent grave, #ocir o accent circonflexe...

	static public String unicode(String texte){
		texte=texte.replaceAll("#(\\p{L})aig","$1\u0301").replaceAll("#(\\p{L})gra","$1\u0300").replaceAll("#(\\p{L})cir","$1\u0302");
		return Normalizer.normalize(texte,Normalizer.Form.NFC);
	}

	static public void initGlissieres(){
		// Call this before registering the sliders of a new window, or the previous window's
		// sliders are kept.
		nomsGlissieres.clear();
		reglagesGlissieres.clear();
	}

	static public void ajouterGlissiereLigne1(String nom,double min,double max,double valeur,int decimales){
		nomsGlissieres.add(nom);
		// Index 0 holds the row number, and the decimal count is stored as a double beside the
		// bounds.
		reglagesGlissieres.add(new double[]{1,min,max,valeur,decimales});
	}

	static public void ajouterGlissiereLigne2(String nom,double min,double max,double valeur,int decimales){
		nomsGlissieres.add(nom);
		reglagesGlissieres.add(new double[]{2,min,max,valeur,decimales});
	}

	static public void faireApplet(boolean estApplet){
		applet=estApplet;
	}

	public FenetreTortue(int largeur,int hauteur,String titre,String[] nomsBoutons1,String[] nomsBoutons2,String[][] menus,boolean avecTexte){
		super(titre);
		setSize(largeur,hauteur);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// les menus : un titre commencant par s_ donne un menu de choix
		JMenuBar barre=new JMenuBar();
		itemsMenus=new JMenuItem[menus.length][];
		for(int M=0;M<menus.length;M++){
			// Index 0 of each menu array is its title, so the item count is the length minus one;
			// an empty entry gets a zero-length array and no JMenu, but it still uses up a menu
			// number.
			itemsMenus[M]=new JMenuItem[Math.max(menus[M].length-1,0)];
			if(menus[M].length==0){
				continue;
			}
			// A title starting with "s_" makes radio items in one ButtonGroup, with the first one
			// selected, and the prefix is removed from the shown title.
			boolean choix=menus[M][0].startsWith("s_");
			JMenu menu=new JMenu(choix?menus[M][0].substring(2):menus[M][0]);
			ButtonGroup groupe=new ButtonGroup();
			for(int K=1;K<menus[M].length;K++){
				// Copied into finals for the listener; the numbers are 1-based because item K sits
				// at index K and the title at index 0.
				final int numeroMenu=M+1,numeroItem=K;
				JMenuItem item=choix?new JRadioButtonMenuItem(menus[M][K],K==1):new JMenuItem(menus[M][K]);
				if(choix){
					groupe.add(item);
				}
				item.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {actionMenu(numeroMenu,numeroItem);} });
				itemsMenus[M][K-1]=item;
				menu.add(item);
			}
			barre.add(menu);
		}
		// A menu bar is only installed when at least one menu was not empty.
		if(barre.getMenuCount()>0){
			setJMenuBar(barre);
		}
		// les boutons et les glissieres, ligne 1 puis ligne 2
		JPanel commandes=new JPanel(new GridLayout(0,1));
		String[][] nomsBoutons={nomsBoutons1,nomsBoutons2};
		// Buttons are numbered across both rows, so with one button per row they are numbers 1 and
		// 2.
		int numeroBouton=0;
		for(int L=1;L<=2;L++){
			JPanel ligneBoutons=new JPanel();
			for(String nom:nomsBoutons[L-1]){
				final int numero=++numeroBouton;
				JButton bouton=new JButton(nom);
				bouton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {actionBouton(numero);} });
				ligneBoutons.add(bouton);
			}
			JPanel ligneGlissieres=new JPanel(new GridLayout(1,0));
			// A slider goes into its registered row but keeps its registration number K+1, so a
			// row-2 slider registered first is number 1.
			for(int K=0;K<reglages.size();K++){
				if(reglages.get(K)[0]==L){
					ligneGlissieres.add(nouvelleGlissiere(K+1));
				}
			}
			// Empty rows are left out so the one-column grid holds no blank strips.
			if(ligneBoutons.getComponentCount()>0){
				commandes.add(ligneBoutons);
			}
			if(ligneGlissieres.getComponentCount()>0){
				commandes.add(ligneGlissieres);
			}
		}
		add(commandes,BorderLayout.NORTH);
		// la zone graphique
		zone=new JPanel() {protected void paintComponent(Graphics g) {super.paintComponent(g); g.drawImage(image,0,0,null);} };
		// A press only records its point; the first drag reports that press point to debutGlisser,
		// and every drag then goes to glisserEnCours. A release goes to finGlisser after a drag
		// and to clicSouris otherwise, so a press and release with no drag event counts as a
		// click.
		MouseAdapter souris=new MouseAdapter() {
			double xDebut,yDebut;
			boolean glisse;
			public void mousePressed(MouseEvent e) {
				xDebut=xZone(e);
				yDebut=yZone(e);
				glisse=false;
			}
			public void mouseDragged(MouseEvent e) {
				if(!glisse){
					glisse=true;
					debutGlisser(xDebut,yDebut);
				}
				glisserEnCours(xZone(e),yZone(e));
			}
			public void mouseReleased(MouseEvent e) {
				if(glisse){
					finGlisser(xZone(e),yZone(e));
				}
				else{
					clicSouris(xZone(e),yZone(e));
				}
			}
		};
		// The same adapter is registered for both kinds of event, so the press and drag handlers
		// share xDebut, yDebut and glisse.
		zone.addMouseListener(souris);
		zone.addMouseMotionListener(souris);
		zone.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// The new image starts white and the old one is drawn centred on it, which keeps
				// the drawing fixed around the centre origin; going from 400x300 to 600x500 draws
				// it at (100,100).
				BufferedImage ancienne=image;
				nouvelleImage();
				Graphics g=image.getGraphics();
				g.drawImage(ancienne,image.getWidth()/2-ancienne.getWidth()/2,image.getHeight()/2-ancienne.getHeight()/2,null);
				g.dispose();
				zone.repaint();
				actionTailleChange();
			}
		});
		add(zone,BorderLayout.CENTER);
		setVisible(true);
		// Runs after setVisible so the panel has a laid-out size; before layout the width and
		// height are 0 and the image would be 1x1.
		nouvelleImage();
	}

	JPanel nouvelleGlissiere(final int numero){
		final double[] reglage=reglages.get(numero-1);
		// The JSlider holds integers scaled by 10^decimals: min 0, max 10, value 4 and 1 decimal
		// give JSlider(0,100,40), and valeurGlissiere turns 40 back into 4.0.
		final double facteur=Math.pow(10,reglage[4]);
		final JSlider glissiere=new JSlider((int)Math.round(reglage[1]*facteur),(int)Math.round(reglage[2]*facteur),(int)Math.round(reglage[3]*facteur));
		final JLabel etiquette=new JLabel();
		final String format=nomsGlissieres.get(numero-1)+" : %."+valEnt(reglage[4])+"f";
		// Stored before the label is filled, because valeurGlissiere reads the slider from this
		// array.
		glissieres[numero-1]=glissiere;
		etiquette.setText(String.format(format,valeurGlissiere(numero)));
		// Runs on every value change, including each step while the knob is dragged, and also when
		// setValue is called from code.
		glissiere.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				etiquette.setText(String.format(format,valeurGlissiere(numero)));
				actionGlissiere(numero,valeurGlissiere(numero));
			}
		});
		JPanel panneau=new JPanel(new BorderLayout());
		panneau.add(etiquette,BorderLayout.NORTH);
		panneau.add(glissiere,BorderLayout.CENTER);
		return panneau;
	}

	/**
	 * Only numbers 1 and 2 reach a hook; any other button number does nothing.
	 */
	void actionBouton(int numero){
		if(numero==1){
			actionBouton1();
		}
		if(numero==2){
			actionBouton2();
		}
	}

	void actionMenu(int menu,int item){
		if((menu==1)&(item==1)){
			actionMenu1Item1();
		}
		if((menu==1)&(item==2)){
			actionMenu1Item2();
		}
	}

	void actionGlissiere(int numero,double valeur){
		if(numero==1){
			actionGlissiere1(valeur);
		}
		if(numero==2){
			actionGlissiere2(valeur);
		}
		if(numero==3){
			actionGlissiere3(valeur);
		}
	}

// La zone graphique : origine au centre, y vers le haut, un pixel par unite

	void nouvelleImage(){
		// BufferedImage rejects a width or height of 0, hence the minimum of 1; the image type has
		// no alpha channel.
		image=new BufferedImage(Math.max(zone.getWidth(),1),Math.max(zone.getHeight(),1),BufferedImage.TYPE_INT_RGB);
		blanchir();
	}

	void blanchir(){
		Graphics g=image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,image.getWidth(),image.getHeight());
		g.dispose();
	}

	double xZone(MouseEvent e){
		// Pixel to centred coordinate: on a 600-wide image, x=350 gives 50; with an odd width the
		// centre is rounded down by integer division.
		return e.getX()-image.getWidth()/2;
	}

	double yZone(MouseEvent e){
		// Flips y so that it points up: on a 500-high image, y=100 gives 150.
		return image.getHeight()/2-e.getY();
	}

	void dessiner(Shape forme,boolean plein){
		Graphics2D g=image.createGraphics();
		// With the translation and the flip, a shape point (x,y) lands on pixel (w/2+x, h/2-y),
		// which is the inverse of xZone/yZone.
		g.translate(image.getWidth()/2,image.getHeight()/2);
		g.scale(1,-1);
		g.setStroke(new BasicStroke(epaisseur));
		// Filled shapes use the fill colour and outlines use the pen colour; each call creates and
		// disposes its own Graphics.
		if(plein){
			g.setColor(remplissage);
			g.fill(forme);
		}
		else{
			g.setColor(crayon);
			g.draw(forme);
		}
		g.dispose();
		zone.repaint();
	}

	/**
	 * Besides clearing to white, this also resets both colours to black and the pen width to 1.
	 */
	public void videGraphique(){
		blanchir();
		crayon=Color.BLACK;
		remplissage=Color.BLACK;
		epaisseur=1;
		zone.repaint();
	}

	public void couleurCrayon(int r,int g,int b){
		crayon=new Color(r,g,b);
	}

	public void couleurRemplissage(int r,int g,int b){
		remplissage=new Color(r,g,b);
	}

	public void tailleCrayon(int taille){
		epaisseur=taille;
	}

	public void segment(double x1,double y1,double x2,double y2){
		dessiner(new Line2D.Double(x1,y1,x2,y2),false);
	}

	public void disque(double x,double y,double rayon){
		// The bounding box is centred on (x,y) with a side of 2*rayon.
		dessiner(new Ellipse2D.Double(x-rayon,y-rayon,2*rayon,2*rayon),true);
	}

	public int largeurZoneGraphique(){
		return image.getWidth();
	}

	public int hauteurZoneGraphique(){
		return image.getHeight();
	}

// Les valeurs et les dialogues

	public double valeurGlissiere(int numero){
		// numero is 1-based; the integer slider value is divided by 10^decimals taken from this
		// window's settings.
		return glissieres[numero-1].getValue()/Math.pow(10,reglages.get(numero-1)[4]);
	}

	public boolean etatMenuItem(int menu,int item){
		return itemsMenus[menu-1][item-1].isSelected();
	}

	public void message(String texte){
		JOptionPane.showMessageDialog(this,texte);
	}

	// renvoie le numero du bouton choisi, compte a partir de 1 (0 si la fenetre est fermee)
	public int choixMultiple(String titre,String question,String... choix){
		// choix must not be empty, since choix[0] is the default button.
		return JOptionPane.showOptionDialog(this,question,titre,JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,null,choix,choix[0])+1;
	}

	public void quitter(){
		dispose();
		if(!applet){
			System.exit(0);
		}
	}

// Les fonctions mathematiques

	public int valEnt(double x){
		// Rounds toward minus infinity, so valEnt(-2.5) is -3.
		return (int)Math.floor(x);
	}

	public double cosD(double angle){
		return Math.cos(Math.toRadians(angle));
	}

	public double sinD(double angle){
		return Math.sin(Math.toRadians(angle));
	}

	public double min(double a,double b){
		return Math.min(a,b);
	}

	public double max(double a,double b){
		return Math.max(a,b);
	}

	public double abs(double a){
		return Math.abs(a);
	}

	public double racine(double a){
		return Math.sqrt(a);
	}

	public int mod(int a,int b){
		// The result takes the sign of b: mod(-1,6) is 5.
		return Math.floorMod(a,b);
	}

	public int hasard(int a,int b){
		// Both bounds are included: for a=1 and b=6 the random number in [0,1) is scaled by 6,
		// truncated to 0..5 and shifted to 1..6.
		return a+(int)(Math.random()*(b-a+1));
	}

// Les actions, a redefinir dans le programme

	public void actionBouton1() {
	}

	public void actionBouton2() {
	}

	public void actionMenu1Item1() {
	}

	public void actionMenu1Item2() {
	}

	public void actionGlissiere1(double valeur) {
	}

	public void actionGlissiere2(double valeur) {
	}

	public void actionGlissiere3(double valeur) {
	}

	/**
	 * Mouse hooks receive centred coordinates with y pointing up.
	 */
	public void clicSouris(double x,double y) {
	}

	/**
	 * Receives the press point, not the first drag point.
	 */
	public void debutGlisser(double x,double y) {
	}

	public void glisserEnCours(double x,double y) {
	}

	public void finGlisser(double x,double y) {
	}

	/**
	 * Called after the image has been recreated at the new size and the old drawing has been
	 * recentred.
	 */
	public void actionTailleChange() {
	}
}
