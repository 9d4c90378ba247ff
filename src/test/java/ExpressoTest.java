/*
 * Each test starts the program through Expresso.main, picks the displayable Expresso frame, and
 * drives it through its real buttons, menu items, sliders and synthetic mouse events on the Swing
 * thread. Checks read pixels of the window's off-screen image in centred coordinates, with y
 * pointing up. agir lets an action open a modal dialog without blocking the test thread, and
 * repondre then reads that dialog and presses one of its buttons. After each test every window is
 * disposed.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Chaque test lance le programme comme ses utilisateurs (main), puis agit par les vrais composants
public class ExpressoTest {
	/**
	 * Reference colours compared exactly with image pixels.
	 */
	static final Color NOIR=Color.BLACK,VERT=new Color(50,200,50),BLEU=Color.BLUE,ROUGE=Color.RED,VIOLET=new Color(50,0,175);
	Expresso f;

	@Before
	public void demarrer() throws Exception {
		Expresso.main(new String[0]);
		// Waits until the work queued by main has run on the Swing thread, so the frame exists
		// before the search below.
		agir(() -> {});
		for(Frame fenetre:Frame.getFrames()){
			// Frames from earlier tests have been disposed and are no longer displayable, so only
			// this test's window is picked.
			if(fenetre instanceof Expresso && fenetre.isDisplayable()){
				f=(Expresso)fenetre;
			}
		}
	}

	@After
	public void fermer() throws Exception {
		// Also closes leftover dialogs, so the next test's dialogue() finds only its own.
		SwingUtilities.invokeAndWait(() -> {for(Window w:Window.getWindows()) w.dispose();});
	}

	// sur le fil Swing, sans attendre la fin d'un dialogue qui s'ouvre
	void agir(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		// When the action opens a modal dialog, the dialog's own event loop still runs this empty
		// task, so the test continues while the dialog stays open.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Depth-first, in container order, so the results follow the on-screen component tree order
	 * that the text list in demarrageEtAccents relies on.
	 */
	static <T> ArrayList<T> trouver(Container c,Class<T> type,ArrayList<T> trouves){
		for(Component composant:c.getComponents()){
			if(type.isInstance(composant)){
				trouves.add(type.cast(composant));
			}
			if(composant instanceof Container){
				trouver((Container)composant,type,trouves);
			}
		}
		return trouves;
	}

	void bouton(Container c,String texte) throws Exception {
		// Clicks every button carrying that text, not just the first one.
		for(JButton b:trouver(c,JButton.class,new ArrayList<JButton>())){
			if(b.getText().equals(texte)){
				agir(b::doClick);
			}
		}
	}

	JDialog dialogue(){
		for(Window w:Window.getWindows()){
			if(w instanceof JDialog && w.isVisible()){
				return (JDialog)w;
			}
		}
		return null;
	}

	// lit le texte du dialogue ouvert et appuie sur un de ses boutons
	String repondre(String choix) throws Exception {
		JDialog d=dialogue();
		assertNotNull("un dialogue est attendu",d);
		// Reads the message of the first JOptionPane in the dialog, assumed to be a String.
		String texte=(String)trouver(d,JOptionPane.class,new ArrayList<JOptionPane>()).get(0).getMessage();
		bouton(d,choix);
		// Checks that the chosen button closed the dialog.
		assertNull(dialogue());
		return texte;
	}

	void souris(int id,double x,double y) throws Exception {
		// Inverse of xZone/yZone with rounding: on a 600x700 image, (100,-86.6) becomes pixel
		// (400,437).
		MouseEvent e=new MouseEvent(f.zone,id,0,InputEvent.BUTTON1_DOWN_MASK,f.image.getWidth()/2+(int)Math.round(x),f.image.getHeight()/2-(int)Math.round(y),1,false,MouseEvent.BUTTON1);
		agir(() -> f.zone.dispatchEvent(e));
	}

	void clic(double x,double y) throws Exception {
		souris(MouseEvent.MOUSE_PRESSED,x,y);
		souris(MouseEvent.MOUSE_RELEASED,x,y);
	}

	// glisse du premier point au dernier, par les points entre les deux
	void glisser(double... xy) throws Exception {
		souris(MouseEvent.MOUSE_PRESSED,xy[0],xy[1]);
		// The pairs after the first become drag events; the last pair is used again for the
		// release, and a single pair gives no drag, so it acts as a click.
		for(int K=2;K<xy.length;K+=2){
			souris(MouseEvent.MOUSE_DRAGGED,xy[K],xy[K+1]);
		}
		souris(MouseEvent.MOUSE_RELEASED,xy[xy.length-2],xy[xy.length-1]);
	}

	void glissiere(int numero,int valeur) throws Exception {
		// setValue fires the slider's ChangeListener, and waiting makes the redraw finish before
		// any pixel is read.
		SwingUtilities.invokeAndWait(() -> f.glissieres[numero-1].setValue(valeur));
	}

	void mode(int item) throws Exception {
		SwingUtilities.invokeAndWait(() -> f.getJMenuBar().getMenu(0).getItem(item-1).doClick());
	}

	Color couleur(double x,double y){
		return new Color(f.image.getRGB(f.image.getWidth()/2+(int)Math.round(x),f.image.getHeight()/2-(int)Math.round(y)));
	}

	// un trait fin passe a un pixel pres du point
	boolean trace(double x,double y,Color c){
		// K%3-1 and K/3-1 run over offsets -1..1, so K=0 checks (x-1,y-1) and K=8 checks
		// (x+1,y+1).
		for(int K=0;K<9;K++){
			if(couleur(x+K%3-1,y+K/3-1).equals(c)){
				return true;
			}
		}
		return false;
	}

	boolean presente(Color c){
		// Scans the whole image in row order, with K split into column K%width and row K/width.
		for(int K=0;K<f.image.getWidth()*f.image.getHeight();K++){
			if(f.image.getRGB(K%f.image.getWidth(),K/f.image.getWidth())==c.getRGB()){
				return true;
			}
		}
		return false;
	}

	@Test
	public void demarrageEtAccents(){
		assertEquals("À la découverte des polygones",f.getTitle());
		assertEquals(600,f.getWidth());
		assertEquals(700,f.getHeight());
		ArrayList<String> textes=new ArrayList<String>();
		trouver(f.getContentPane(),JButton.class,new ArrayList<JButton>()).forEach(b -> textes.add(b.getText()));
		trouver(f.getContentPane(),JLabel.class,new ArrayList<JLabel>()).forEach(l -> textes.add(l.getText()));
		// Buttons come first, then labels, each in component tree order.
		assertEquals("[Tracer toutes les diagonales, Quitter, Nombre de côtés : 6, Rayon du disque : 3, Rayon du cercle circonscrit : 100]",textes.toString());
		assertEquals("Choix du mode",f.getJMenuBar().getMenu(0).getText());
		assertEquals("Déplacer les sommets",f.getJMenuBar().getMenu(0).getItem(0).getText());
		assertEquals("Diviser le polygone",f.getJMenuBar().getMenu(0).getItem(1).getText());
		assertTrue(f.etatMenuItem(1,1));
		assertFalse(f.etatMenuItem(1,2));
		// Slider bounds after scaling by 10^decimals.
		int[][] bornes={{3,15},{0,5},{0,150}};
		for(int K=0;K<3;K++){
			assertEquals(bornes[K][0],f.glissieres[K].getMinimum());
			assertEquals(bornes[K][1],f.glissieres[K].getMaximum());
		}
		assertEquals(NOIR,couleur(100,0));
		assertEquals(NOIR,couleur(-50,-86.6));
		assertEquals(VERT,couleur(0,0));
		assertTrue(trace(75,43.3,NOIR));
		assertEquals(Color.WHITE,couleur(0,50));
	}

	// les glissieres gardent le numero de leur enregistrement, quelle que soit leur ligne
	@Test
	public void glissiereDeLigne2EnregistreeAvant() throws Exception {
		// Clears the registrations left by Expresso so this window has only the two sliders below.
		FenetreTortue.initGlissieres();
		FenetreTortue.ajouterGlissiereLigne2("b",0,10,7,0);
		FenetreTortue.ajouterGlissiereLigne1("a",0,10,4,1);
		FenetreTortue[] fenetre=new FenetreTortue[1];
		SwingUtilities.invokeAndWait(() -> fenetre[0]=new FenetreTortue(300,300,"",new String[0],new String[0],new String[0][],false));
		assertEquals(7,fenetre[0].valeurGlissiere(1),0);
		// The row-1 slider, registered second, is number 2; its stored 40 with 1 decimal reads
		// back as 4.
		assertEquals(4,fenetre[0].valeurGlissiere(2),0);
	}

	@Test
	public void nombreDeCotes() throws Exception {
		glissiere(1,4);
		assertTrue(trace(50,50,NOIR));
		assertFalse(trace(75,43.3,NOIR));
	}

	@Test
	public void rayonDuDisqueGardeLesSommetsDeplaces() throws Exception {
		glisser(100,0,120,10);
		glissiere(2,5);
		assertEquals(VERT,couleur(4,0));
		assertEquals(NOIR,couleur(124,10));
		assertEquals(120,f.sommet2X[0],0);
	}

	@Test
	public void rayonDuCercle() throws Exception {
		glissiere(3,50);
		assertEquals(NOIR,couleur(50,0));
		assertEquals(Color.WHITE,couleur(100,0));
	}

	@Test
	public void toutesLesDiagonales() throws Exception {
		bouton(f,"Tracer toutes les diagonales");
		assertEquals("Le nombre de diagonales du polygone est 9.",repondre("OK"));
		assertTrue(trace(50,0,BLEU));
		assertTrue(trace(62.5,21.65,NOIR));
	}

	@Test
	public void diagonalesBleuesSeulementPourUnPolygoneRegulierPair() throws Exception {
		glissiere(1,5);
		bouton(f,"Tracer toutes les diagonales");
		assertEquals("Le nombre de diagonales du polygone est 5.",repondre("OK"));
		assertFalse(presente(BLEU));
		glissiere(1,6);
		glisser(100,0,120,10);
		bouton(f,"Tracer toutes les diagonales");
		assertEquals("Le nombre de diagonales du polygone est 9.",repondre("OK"));
		assertFalse(presente(BLEU));
	}

	@Test
	public void quitterUneApplet() throws Exception {
		// The static flag makes quitter dispose the window without System.exit, which would stop
		// the test JVM.
		Expresso.faireApplet(true);
		bouton(f,"Quitter");
		assertFalse(f.isDisplayable());
	}

	@Test
	public void choixDuMode() throws Exception {
		mode(2);
		assertTrue(f.etatMenuItem(1,2));
		assertFalse(f.etatMenuItem(1,1));
		glisser(100,0,120,10);
		assertEquals(100,f.sommet2X[0],1e-9);
		mode(1);
		assertTrue(f.etatMenuItem(1,1));
		assertFalse(f.etatMenuItem(1,2));
	}

	@Test
	public void deplacerUnSommet() throws Exception {
		glisser(100,0,110,5,120,10);
		assertEquals(120,f.sommet2X[0],0);
		assertEquals(10,f.sommet2Y[0],0);
		assertEquals(NOIR,couleur(120,10));
		assertEquals(Color.WHITE,couleur(100,0));
	}

	@Test
	public void lacherDehorsOuCroiserLesCotes() throws Exception {
		glisser(100,0,120,10,400,10);
		assertEquals(120,f.sommet2X[0],0);
		glisser(120,10,-120,0);
		assertEquals(100,f.sommet2X[0],1e-9);
		assertEquals(NOIR,couleur(100,0));
	}

	@Test
	public void rayonsEtApotheme() throws Exception {
		clic(0,0);
		// agir returned while the modal dialog is still open, so the window can be inspected
		// before answering.
		assertEquals("Apothème",dialogue().getTitle());
		assertTrue(trace(-50,0,NOIR));
		assertEquals("Voulez-vous tracer l'apothème?",repondre("oui"));
		assertTrue(presente(ROUGE));
		clic(0,0);
		repondre("non");
		assertFalse(presente(ROUGE));
	}

	@Test
	public void niRayonsNiQuestionPourUnPolygoneIrregulier() throws Exception {
		glisser(100,0,120,10);
		clic(0,0);
		assertNull(dialogue());
		assertFalse(trace(-50,0,NOIR));
	}

	@Test
	public void diviserDepuisUnSommet() throws Exception {
		mode(2);
		clic(100,0);
		assertNull(dialogue());
		assertTrue(trace(50,0,NOIR));
		clic(0,50);
		assertNull(dialogue());
		assertFalse(trace(50,0,NOIR));
	}

	@Test
	public void polygoneConcave() throws Exception {
		glisser(100,0,60,0,20,0);
		mode(2);
		clic(50,86.6);
		assertTrue(repondre("OK").startsWith("Il est impossible de diviser le polygone en cliquant sur ce sommet."));
		assertTrue(trace(50,0,VIOLET));
		clic(20,0);
		assertNull(dialogue());
		assertFalse(presente(VIOLET));
		assertTrue(trace(-40,0,NOIR));
	}

	@Test
	public void tracerDesDiagonales() throws Exception {
		mode(2);
		glisser(100,0,-50,86.6);
		glisser(100,0,-50,-86.6);
		assertTrue(trace(25,43.3,NOIR));
		assertTrue(trace(25,-43.3,NOIR));
	}
}
