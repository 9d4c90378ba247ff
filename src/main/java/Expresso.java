/*
 * Draws a regular polygon from three sliders and lets the user explore it: drag vertices, draw
 * every diagonal, test whether the shape is regular, show radii and an apothem, and split the
 * polygon into triangles from a clicked vertex. Polygones rebuilds the regular vertices, while
 * PolygonesDeplaces redraws the current, possibly moved, vertices held in sommet2X and sommet2Y.
 * The crossing and regularity tests do not return values; they leave counts in fields (testCroise,
 * testCroiseDiago, testDiagExt, polyReg, polyReg2), and the mouse handlers read those counts
 * afterwards. Slot n of the vertex arrays must mirror vertex 0 so that loops over edge K, K+1 can
 * close the polygon.
 */
import javax.swing.SwingUtilities;

public class Expresso extends FenetreTortue {
//
// Nom de la fenetre
//
	static public int baseFenetre=600;
	static public int hauteurFenetre=700;
	static public String titreFenetre=unicode("#Agra la d#eaigcouverte des polygones");
	static public boolean zoneTexte=false;

// Les boutons des menus et les menus


	static public String[]  nomsBoutonsLigne1=new String[]{"Tracer toutes les diagonales","Quitter"};

	static public String[]  nomsBoutonsLigne2=new String[]{};

	static public String[]   nomsMenus1=new String[]{"s_Choix du mode",unicode("D#eaigplacer les sommets"),"Diviser le polygone"};

	static public String[]   nomsMenus2=new String[]{};


	static public String[]   nomsMenus3=new String[]{};

	static public String[]   nomsMenus4=new String[]{};

	static public String[]   nomsMenus5=new String[]{};

	static public String[]   nomsMenus6=new String[]{};

	static public String[]   nomsMenus7=new String[]{};

	static public String[]   nomsMenus8=new String[]{};

// Installation des glissieres

	static public void ajoutDeGlissieres(){
		// Sliders are numbered in the order they are added here: valeurGlissiere(1) is the side
		// count, (2) the disc radius, used both to draw vertices and as the click tolerance, and
		// (3) the circumscribed radius.
		ajouterGlissiereLigne1(unicode("Nombre de c#ocirt#eaigs"),3.0,15.0,6.0,0); //glissiere 1
		ajouterGlissiereLigne1("Rayon du disque",0.0,5.0,3.0,0); //glissiere 2
		ajouterGlissiereLigne2("Rayon du cercle circonscrit",0.0,150.0,100.0,0); //glissiere 3.
	}

	/**
	 * The centre stays at the origin; the bounds tests in finGlisser and glisserEnCours also treat
	 * the graphic zone as centred on the origin.
	 */
	double centreX=0;
	double centreY=0;
	/**
	 * The side slider goes up to 15 and slot n holds a copy of vertex 0, so 16 entries are needed.
	 */
	double[] sommetX=new double[16];
	double[] sommetY=new double[16];
	/**
	 * Working copy of the vertices: dragging changes only these, and Polygones overwrites them
	 * with the regular positions again.
	 */
	double[] sommet2X=new double[16];
	double[] sommet2Y=new double[16];
	/**
	 * Vertex numbers found by the trouverPoint* methods are 1-based, with 0 meaning no vertex was
	 * under the pointer.
	 */
	int pointDeplace=0;
	int pointDeplace2=0;
	int pointDeplace3=0;
	int pointClic=0;
	/**
	 * Run lengths of equal consecutive comparisons left by polygoneRegulier; each caller resets
	 * them to 0 first, because that method only adds to them.
	 */
	int polyReg=0;
	int polyReg2=0;
	/**
	 * Counters filled by croisement, croisementDiago and diagoExt and checked for zero by the
	 * mouse handlers.
	 */
	int testCroise=0;
	int testCroiseDiago=0;
	int testDiagoExt=0;
	int testDiagExt=0;
	/**
	 * x1, y1 hold the vertex clicked in clicSouris and must be set before croisementDiago and
	 * diagoExt run; xdiago to y2diago hold the two ends of a manual diagonal.
	 */
	double xdiago,ydiago,x2diago,y2diago,x1,y1;



// Methode qui s'execute une fois avant d'attendre les evenements utilisateurs

	public void initialisation() {
	Polygones();
	}
	/**
	 * Full reset: it recomputes the regular polygon from sliders 1 and 3, so any dragged vertex
	 * returns to its regular place.
	 */
	public void Polygones() {
		int n=valEnt(valeurGlissiere(1));
		double rayonDisques=valeurGlissiere(2);
		videGraphique();
		couleurRemplissage(50,200,50);
		disque(centreX,centreY,rayonDisques);
		couleurRemplissage(0,0,0);
		// The copy must follow definirSommets; both loops write slot n, which refreshes the
		// closing copy of vertex 0.
		definirSommets();
		definirSommetsIndependants(n);
		for(int K=0;K<n;K++){
			disque(sommet2X[K],sommet2Y[K],rayonDisques);
		}
		tracerPolygone(n);
	}
	public void definirSommets(){
		int n=valEnt(valeurGlissiere(1));
		double rayonCercle=valeurGlissiere(3);
		// With K up to n, the last angle is 360, so slot n lands on vertex 0; for n=6 the angles
		// are 0, 60, 120, 180, 240, 300 and 360.
		for(int K=0;K<=n;K++){
			sommetX[K]=centreX+rayonCercle*cosD((K)*360.0/(n));
			sommetY[K]=centreY+rayonCercle*sinD((K)*360.0/(n));
		}

	}
	public void definirSommetsIndependants(int n){
		for(int K=0;K<=n;K++){
			sommet2X[K]=sommetX[K];
			sommet2Y[K]=sommetY[K];
		}
	}

	/**
	 * Draws edges 0-1 up to (n-2)-(n-1) with a thicker pen, then closes with (n-1)-0 from explicit
	 * indices, so this method does not depend on slot n.
	 */
	public void tracerPolygone(int n){
		tailleCrayon(2);
		for(int K=0;K<n-1;K++){
			segment(sommet2X[K],sommet2Y[K],sommet2X[K+1],sommet2Y[K+1]);
		}
		segment(sommet2X[n-1],sommet2Y[n-1],sommet2X[0],sommet2Y[0]);
		tailleCrayon(1);
	}
	/**
	 * Counts crossings between pairs of polygon edges by intersecting their supporting lines y = m
	 * x + b and checking that the meeting point falls inside both segments; a non-zero testCroise
	 * makes the drag handlers reject a move.
	 */
	public void croisement(){
		testCroise=0;
		int n=valEnt(valeurGlissiere(1));

		// K stops at edge n-2, so the closing edge appears only as J; it is still checked against
		// every other edge.
		for(int K=0;K<n-1;K++) {
			for(int J=0;J<=n-1;J++){
				// A slope of 1e9 marks an edge that is nearly vertical, where dividing by the x
				// difference would blow up.
				double m1=1e9,m2=1e9;
				// Refresh slot n so that edge J=n-1 ends at vertex 0.
				if(J==n-1){
				sommet2X[J+1]=sommet2X[0];
				sommet2Y[J+1]=sommet2Y[0];
				}
				if(proche(sommet2X[K],sommet2X[K+1])>1e-9) {
					m1 = pente(sommet2X[K], sommet2Y[K], sommet2X[K+1], sommet2Y[K+1]);
				}
				if(proche(sommet2X[J],sommet2X[J+1])>1e-10) {
					m2 = pente(sommet2X[J], sommet2Y[J], sommet2X[J+1], sommet2Y[J+1]);
				}
				// Equal slopes are skipped, which covers K==J and parallel edges.
				if(proche(m1,m2)>1e-10) {

					double valI1 = valInitiale(sommet2X[K], sommet2Y[K], m1);
					double valI2 = valInitiale(sommet2X[J], sommet2Y[J], m2);
					// Example: edge (0,0)-(2,2) gives m1=1, b1=0 and edge (0,2)-(2,0) gives m2=-1,
					// b2=2, so x = (2-0)/(1+1) = 1 and y = 1*1+0 = 1, a crossing inside both.
					double coordX=(valI2 - valI1) / (m1-m2);
					// Snapping to an endpoint lets the strict x tests below reject the shared
					// vertex of two adjacent edges, so neighbours are not counted as crossing.
					if(proche(coordX,sommet2X[K])<1e-5){
						coordX=sommet2X[K];
					}
					if(proche(coordX,sommet2X[K+1])<1e-5){
						coordX=sommet2X[K+1];
					}
					if(proche(coordX,sommet2X[J])<1e-5){
						coordX=sommet2X[J];
					}
					if(proche(coordX,sommet2X[J+1])<1e-5){
						coordX=sommet2X[J+1];
					}
					double coordY=(m1 * (valI2 - valI1) / (m1-m2) + valI1);
					if(proche(coordY,sommet2Y[K])<1e-5){
						coordY=sommet2Y[K];
					}
					if(proche(coordY,sommet2Y[K+1])<1e-5){
						coordY=sommet2Y[K+1];
					}
					if(proche(coordY,sommet2Y[J])<1e-5){
						coordY=sommet2Y[J];
					}
					if(proche(coordY,sommet2Y[J+1])<1e-5){
						coordY=sommet2Y[J+1];
					}
					// For a horizontal edge J the line is y = b2 exactly, which avoids rounding in
					// the formula above.
					if(m2==0){
						coordY=valI2;
					}
					// The x tests are strict and the y tests inclusive; both edges must be far
					// from vertical here, because vertical ones are handled below.
					if((proche(sommet2X[K],sommet2X[K+1])>1e-9)&(proche(sommet2X[J],sommet2X[J+1])>1e-8)&(coordX>min(sommet2X[K],sommet2X[K+1])) & (coordX<max(sommet2X[K],sommet2X[K+1])) & (coordX>min(sommet2X[J],sommet2X[J+1])) & (coordX<max(sommet2X[J],sommet2X[J+1])) & (coordY>=min(sommet2Y[K],sommet2Y[K+1])) & (coordY<=max(sommet2Y[K],sommet2Y[K+1])) & (coordY>=min(sommet2Y[J],sommet2Y[J+1])) & (coordY<=max(sommet2Y[J],sommet2Y[J+1]))) {
						testCroise++;
					}
					// A near-vertical edge K is made exactly vertical by writing sommet2X[K] into
					// the shared vertex array, then the crossing is placed on that x using line J.
					if(proche(sommet2X[K],sommet2X[K+1])<1e-8) {
						sommet2X[K]=sommet2X[K+1];
						coordX=sommet2X[K];
						coordY=(m2 * sommet2X[K] + valI2);
						if((coordX>=min(sommet2X[K],sommet2X[K+1])) & (coordX<=max(sommet2X[K],sommet2X[K+1])) & (coordX>min(sommet2X[J],sommet2X[J+1])) & (coordX<max(sommet2X[J],sommet2X[J+1])) & (coordY>min(sommet2Y[K],sommet2Y[K+1])) & (coordY<max(sommet2Y[K],sommet2Y[K+1])) & (coordY>=min(sommet2Y[J],sommet2Y[J+1])) & (coordY<=max(sommet2Y[J],sommet2Y[J+1]))) {
							testCroise++;
						}
					}
					if(proche(sommet2X[J],sommet2X[J+1])<1e-8) {
						sommet2X[J]=sommet2X[J+1];
						coordX=sommet2X[J];
						coordY=(m1 * sommet2X[J] + valI1);
						if((coordX>min(sommet2X[K],sommet2X[K+1])) & (coordX<max(sommet2X[K],sommet2X[K+1])) & (coordX>=min(sommet2X[J],sommet2X[J+1])) & (coordX<=max(sommet2X[J],sommet2X[J+1])) & (coordY>=min(sommet2Y[K],sommet2Y[K+1])) & (coordY<=max(sommet2Y[K],sommet2Y[K+1])) & (coordY>min(sommet2Y[J],sommet2Y[J+1])) & (coordY<max(sommet2Y[J],sommet2Y[J+1]))) {
							testCroise++;
						}
					}
				}
			}
		}
	}

	public double pente (double x1,double y1,double x2,double y2){
		// Slope of the line through two points; callers guard against equal x before calling.
		return (y2-y1)/(x2-x1);
	}

	public double valInitiale(double x,double y, double m) {
		// Intercept b of the line y = m x + b through (x, y).
		return y-m*x;
	}

	/**
	 * Redraws the current shape with every diagonal and reports n(n-3)/2, which is 9 for n=6 and 0
	 * for a triangle.
	 */
	@Override
	public void actionBouton1() {
		videGraphique();
		PolygonesDeplaces();
		tracerToutesDiagonales(valEnt(valeurGlissiere(1)));
		int n=valEnt(valeurGlissiere(1));
		int nbDiagonales=n*(n-3)/2;
			message("Le nombre de diagonales du polygone est "+nbDiagonales+".");
	}

	@Override
	public void actionBouton2() {
		quitter();
	}

	public void tracerToutesDiagonales(int n) {

		polyReg=0;
		polyReg2=0;
		polygoneRegulier();
		// Joins every vertex to every vertex, so the edges and zero-length segments where K==J are
		// drawn as well.
		for(int K=0;K<n;K++){
			for(int J=0;J<n;J++){
				segment(sommet2X[K],sommet2Y[K],sommet2X[J],sommet2Y[J]);
			}
		}
		for (int R=0;R<n;R++) {

			// Only for an even count with equal sides and all vertices on one circle: the n/2
			// diagonals from J to J+n/2 are drawn in blue, which for a regular hexagon are the
			// three long ones through the centre.
			if(( (mod(n, 2) == 0) & (polyReg == n - 1) & (polyReg2 == n - 1))) {
				for (int J = 0; J < n / 2; J++) {
					couleurCrayon(0, 0, 255);
					segment(sommet2X[J], sommet2Y[J], sommet2X[J + n / 2], sommet2Y[J + n / 2]);
				}
			}
		}
	}

	/**
	 * Leaves polyReg and polyReg2 at n-1 only when every comparison matches, because any mismatch
	 * resets the run to 0.
	 */
	public void polygoneRegulier(){
		int n=valEnt(valeurGlissiere(1));
		for(int K=0;K<=n-2;K++) {
			// Compares squared lengths of edge K and edge K+1 for K = 0 to n-2, an absolute
			// tolerance of 1e-4; K+2 reaches slot n, so the closing edge is included only when
			// slot n mirrors vertex 0.
			if (proche(distCarre(sommet2X[K], sommet2Y[K], sommet2X[K + 1], sommet2Y[K + 1]), distCarre(sommet2X[K + 1], sommet2Y[K + 1], sommet2X[K + 2], sommet2Y[K + 2])) >= 1e-4) {
				polyReg = 0;
			} else {
				polyReg++;
			}
		}
		for(int K=0;K<=n-2;K++) {
			// Compares consecutive squared distances to the centre; n-1 matches mean all n
			// vertices lie on one circle around the centre.
			if (proche(distCarre(centreX, centreY, sommet2X[K], sommet2Y[K]), distCarre(centreX, centreY, sommet2X[K + 1], sommet2Y[K + 1])) >= 1e-4) {
				polyReg2 = 0;
			} else {
				polyReg2++;
			}
		}
	}

	public double proche(double a,double b){
		// Absolute difference, used as a closeness test against fixed tolerances.
		return abs(a-b);
	}



	@Override
	// Une fonction qui determine le comportement de votre programme
	// apres un clic sur la premiere case du premier menu
	public void actionMenu1Item1() {
	}



	// Une fonction qui determine le comportement de votre programme
	// apres un clic sur la deuxieme case du premier menu
	public void actionMenu1Item2() {


	}

 	@Override
	// Une fonction qui determine le comportement de votre programme
	// apres un deplacement de la premiere glissiere
	public void actionGlissiere1(double valeur) {
		Polygones();
 	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	// apres un deplacement de la deuxieme glissiere
	public void actionGlissiere2(double valeur) {
		PolygonesDeplaces();
	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	// apres un deplacement de la troisieme glissiere
	public void actionGlissiere3(double valeur) {
		Polygones();
	}

	/**
	 * Each click redraws the current shape before testing, which erases earlier radii, apothems
	 * and diagonals.
	 */
	@Override
	// Une fonction qui determine le comportement de votre programme
	// apres un clic de souris sur la zone graphique (sans ou avec maintien des boutons apres le clic)
	public void clicSouris(double x,double y) {
		polyReg=0;
		polyReg2=0;
		int n=valEnt(valeurGlissiere(1));
		videGraphique();
		PolygonesDeplaces();
		polygoneRegulier();
		double r=valeurGlissiere(2);
		// The green centre disc acts as a button only when the shape is regular; the click
		// tolerance is the disc radius from slider 2.
		if( (polyReg == n-1) & (polyReg2 == n-1) && distCarre(centreX,centreY,x,y)<=r*r) {
			for(int K=0;K<n;K++){
				segment(centreX,centreY,sommet2X[K],sommet2Y[K]);
			}
			int rep=choixMultiple(unicode("Apoth#egrame"),unicode("Voulez-vous tracer l'apoth#egrame?"),"oui","non");
			// A reply of 1 from choixMultiple draws one apothem.
			if (rep==1) {
				tracerApotheme();
			}
		}
		// The apothem step above still falls through to this vertex lookup; a click away from
		// every vertex stops here.
		trouverPoint(x,y);
		if(pointClic==0){
			return;
		}
		if(etatMenuItem(1,2)){
			for(int K=0;K<n;K++) {
				// pointClic is 1-based, hence K+1.
				if (pointClic == K+1) {
					 x1 = sommet2X[K];
					 y1 = sommet2Y[K];
				}
			}
			// Both tests read x1 and y1, so those must be assigned first.
			croisementDiago();
			diagoExt();
			// Zero crossings and zero diagonals starting outside allow the fan of diagonals from
			// the clicked vertex, which splits the polygon into triangles.
			if((testCroiseDiago==0)&(testDiagExt==0)){
				for(int K=0;K<n;K++) {
					segment(x1, y1, sommet2X[K], sommet2Y[K]);
				}
			}
			else{
				for(int K=0;K<n;K++) {
					couleurCrayon(50,0,175);
					segment(x1, y1, sommet2X[K], sommet2Y[K]);
				}
				message("Il est impossible de diviser le polygone en cliquant sur ce sommet.\nVous devez choisir un autre sommet ou tracer les diagonales manuellement.");
			}
		}
	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	// en debut de glissement a partir d'un point dans la zone graphique
	public void debutGlisser(double x,double y) {
		// The picked vertex jumps to the pointer at once; deplacerPoint does nothing if no vertex
		// was within the disc radius.
		if(etatMenuItem(1,1)) {
			trouverPointGlisse3(x, y);
			deplacerPoint(x, y, valEnt(valeurGlissiere(1)));
			PolygonesDeplaces();	
		}
		// Remembers the start vertex of a manual diagonal and its coordinates for finGlisser.
		if(etatMenuItem(1,2)){
			trouverPointGlisse(x,y);
			if(pointDeplace==0) {
				return;
			}
		}
	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	// a la fin d'un glissement a partir d'un point dans la zone graphique
	public void finGlisser(double x,double y) {
		// Releases outside the graphic zone are ignored, leaving the vertex where the last
		// accepted glisserEnCours step put it.
		if(etatMenuItem(1,1)) {
			if(x>largeurZoneGraphique()/2){
				return;
			}
			if(x<largeurZoneGraphique()/-2){
				return;
			}
			if(y>hauteurZoneGraphique()/2){
				return;
			}
			if(y<hauteurZoneGraphique()/-2){
				return;
			}
			// The crossing test runs on the position stored by the last drag step, before the
			// final move; a crossing rebuilds the regular polygon through Polygones.
			croisement();
			if(testCroise==0) {
				deplacerPoint(x, y, valEnt(valeurGlissiere(1)));
				PolygonesDeplaces();
			}
			else{
				Polygones();
			}
		}
		if(etatMenuItem(1,2)) {
			trouverPointGlisse2(x, y);
			// The segment is drawn only when both the press and the release fell on vertices.
			if(((pointDeplace!=0)&(pointDeplace2!=0))){
				segment(xdiago,ydiago,x2diago,y2diago);
			}
		}
	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	//     durant un glissement a partir d'un point dans la zone graphique
	public void glisserEnCours(double x,double y) {
		if(etatMenuItem(1,1)) {
			if(pointDeplace3==0){
				return;
			}
			if(x>largeurZoneGraphique()/2){
				return;
			}
			if(x<largeurZoneGraphique()/-2){
				return;
			}
			if(y>hauteurZoneGraphique()/2){
				return;
			}
			if(y<hauteurZoneGraphique()/-2){
				return;
			}
			// The vertex is stored before the test, so on a crossing the arrays keep the crossing
			// position without a redraw, and finGlisser then finds the crossing and resets the
			// shape.
			deplacerPoint(x, y, valEnt(valeurGlissiere(1)));
			croisement();
			if(testCroise!=0){
				return;
			}
			PolygonesDeplaces();	
		}
		if(etatMenuItem(1,2)) {
			if(pointDeplace==0){
				return;
			}
			if(pointDeplace2==0){
				return;
			}
		}
	}
	public void trouverPoint(double x,double y){
		int n=valEnt(valeurGlissiere(1));
		pointClic=0;
		double r=valeurGlissiere(2);
		for(int K=0;K<n;K++) {
			// Compares squared distances against r*r to avoid a square root; for r=3, a vertex at
			// (100,0) and a click at (102,1) give 4+1=5 ≤ 9, a hit; with overlapping discs the
			// highest index wins.
			if(distCarre(sommet2X[K],sommet2Y[K],x,y)<=r*r){
				pointClic=K+1;
			}
		}
	}
	public void trouverPointGlisse(double x,double y){
		int n=valEnt(valeurGlissiere(1));
		pointDeplace=0;
		double r=valeurGlissiere(2);
		for(int K=0;K<n;K++) {
			if(distCarre(sommet2X[K],sommet2Y[K],x,y)<=r*r){
				// Unlike trouverPoint, this also records the vertex coordinates as the start of a
				// diagonal.
				pointDeplace=K+1;
				xdiago=sommet2X[K];
				ydiago=sommet2Y[K];
			}
		}
	}
	public void trouverPointGlisse2(double x,double y){
		int n=valEnt(valeurGlissiere(1));
		pointDeplace2=0;
		double r=valeurGlissiere(2);
		for(int K=0;K<n;K++) {
			if(distCarre(sommet2X[K],sommet2Y[K],x,y)<=r*r){
				// Records the end vertex of the diagonal dragged from trouverPointGlisse.
				pointDeplace2=K+1;
				x2diago=sommet2X[K];
				y2diago=sommet2Y[K];
			}
		}
	}
	public void trouverPointGlisse3(double x,double y){
		int n=valEnt(valeurGlissiere(1));
		pointDeplace3=0;
		double r=valeurGlissiere(2);
		for(int K=0;K<n;K++) {
			if(distCarre(sommet2X[K],sommet2Y[K],x,y)<=r*r){
				// Sets only the index that deplacerPoint and glisserEnCours use.
				pointDeplace3=K+1;
			}
		}	
	}

	/**
	 * Moves only the vertex numbered pointDeplace3; slot n is not touched, so a moved vertex 0
	 * leaves slot n stale until a crossing test refreshes it.
	 */
	public void deplacerPoint(double x,double y,int n) {
		for(int K=0;K<n;K++) {
			if(pointDeplace3==K+1) {
				sommet2X[K]=x;
				sommet2Y[K]=y;
			}
		}
	}

	public double distCarre(double u,double v,double x,double y) {
		// Squared distance, compared with squared radii by the callers.
		return ((u-x)*(u-x)+(v-y)*(v-y));
	}

	public void tracerApotheme(){
		int n=valEnt(valeurGlissiere(1));
		// Picks a random edge h to k, wrapping from the last vertex to vertex 0, and draws in red
		// from the centre to that edge's midpoint.
		int h=hasard(0,n-1);
		int k=h+1;
		if(h==n-1){
			k=0;
		}
		couleurCrayon(255,0,0);
		segment(centreX,centreY,(sommet2X[h]+sommet2X[k])/2,((sommet2Y[h]+sommet2Y[k])/2));
	}

	/**
	 * Redraws from the stored vertices without recomputing them; the centre disc is drawn last so
	 * it sits above the polygon.
	 */
	public void PolygonesDeplaces() {
		int n=valEnt(valeurGlissiere(1));
		double rayonDisques=valeurGlissiere(2);
		videGraphique();
		for(int K=0;K<n;K++){
			disque(sommet2X[K],sommet2Y[K],rayonDisques);
		}
		tracerPolygone(n);
		couleurRemplissage(50,200,50);
		disque(centreX,centreY,rayonDisques);
	}
	/**
	 * Counts crossings between each segment from the clicked vertex (x1, y1) to vertex J and each
	 * edge K, with the same line intersection as croisement.
	 */
	public void croisementDiago(){
		testCroiseDiago=0;
		int n=valEnt(valeurGlissiere(1));
		for(int K=0;K<=n-1;K++) {
		// K runs up to n-1 here, so slot n is refreshed before the closing edge is tested.
		if(K==n-1){
			sommet2X[K+1]=sommet2X[0];
			sommet2Y[K+1]=sommet2Y[0];
		}
			for(int J=0;J<=n-1;J++){
				double m1=1e9,m2=1e9;
				if(proche(sommet2X[K],sommet2X[K+1])>1e-9) {
					m1 = pente(sommet2X[K], sommet2Y[K], sommet2X[K+1], sommet2Y[K+1]);
				}
				if(proche(x1,sommet2X[J])>1e-10) {
					m2 = pente(x1, y1, sommet2X[J],sommet2Y[J]);
				}
				if(proche(m1,m2)>1e-10) {

					double valI1 = valInitiale(sommet2X[K], sommet2Y[K], m1);
					double valI2 = valInitiale(x1, y1, m2);
					double coordX=(valI2 - valI1) / (m1-m2);
					double coordY=(m1 * (valI2 - valI1) / (m1-m2) + valI1);
					// Snapping here needs both coordinates within 1e-4 of a vertex, so a diagonal
					// touching an edge only at a shared vertex fails the strict x tests.
					if((proche(coordX,sommet2X[K])<1e-4)&(proche(coordY,sommet2Y[K])<1e-4)){
						coordX=sommet2X[K];
						coordY=sommet2Y[K];
					}
					if((proche(coordX,sommet2X[K+1])<1e-4)&(proche(coordY,sommet2Y[K+1])<1e-4)){
						coordX=sommet2X[K+1];
						coordY=sommet2Y[K+1];
					}
					if((proche(coordX,x1)<1e-4)&(proche(coordY,y1)<1e-4)){
						coordX=x1;
						coordY=y1;
					}
					if((proche(coordX,sommet2X[J])<1e-4)&(proche(coordY,sommet2Y[J])<1e-4)){
						coordX=sommet2X[J];
						coordY=sommet2Y[J];
					}
					if(m2==0){
						coordY=valI2;
					}
					// Strict x bounds and inclusive y bounds, for the general case where neither
					// segment is near vertical.
					if((proche(sommet2X[K],sommet2X[K+1])>1e-9)&(proche(x1,sommet2X[J])>1e-8)&(coordX>min(sommet2X[K],sommet2X[K+1]) & coordX<max(sommet2X[K],sommet2X[K+1]) & coordX>min(x1,sommet2X[J]) & coordX<max(x1,sommet2X[J]) & coordY>=min(sommet2Y[K],sommet2Y[K+1]) & coordY<=max(sommet2Y[K],sommet2Y[K+1]) & coordY>=min(y1,sommet2Y[J]) & coordY<=max(y1,sommet2Y[J]))) {
						testCroiseDiago++;
					}
					if(proche(sommet2X[K],sommet2X[K+1])<1e-8) {

						coordX=sommet2X[K];
						if((coordX>=min(sommet2X[K],sommet2X[K+1])) & coordX<=max(sommet2X[K],sommet2X[K+1]) & coordX>min(x1,sommet2X[J]) & coordX<max(x1,sommet2X[J]) & coordY>min(sommet2Y[K],sommet2Y[K+1]) & coordY<max(sommet2Y[K],sommet2Y[K+1]) & coordY>=min(y1,sommet2Y[J]) & coordY<=max(y1,sommet2Y[J])) {
							testCroiseDiago++;
						}
					}
					if(proche(x1,sommet2X[J])<1e-8) {
						coordX=x1;
						if((coordX>min(sommet2X[K],sommet2X[K+1])) & coordX<max(sommet2X[K],sommet2X[K+1]) & coordX>=min(x1,sommet2X[J]) & coordX<=max(x1,sommet2X[J]) & coordY>=min(sommet2Y[K],sommet2Y[K+1]) & coordY<=max(sommet2Y[K],sommet2Y[K+1]) & coordY>min(y1,sommet2Y[J]) & coordY<max(y1,sommet2Y[J])) {
							testCroiseDiago++;
						}
					}
				}
			}

		}
	}
	/**
	 * Checks whether each diagonal from the clicked vertex starts outside the polygon: a point P
	 * one hundredth of a unit along the diagonal is joined to a fixed point Q, and the edges
	 * crossing PQ are counted, where an even count marks P as outside and adds to testDiagExt.
	 */
	public void diagoExt(){
		testDiagExt=0;
		int n=valEnt(valeurGlissiere(1));
		// The even-odd reading is a point-in-polygon test only while Q lies outside the polygon.
		int Qx=350;
		int Qy=250;
		// Vertex indices are 0-based here while pointClic is 1-based, so the neighbours of index
		// pointClic-1 are pointClic-2 and pointClic; the two end vertices have their own branches
		// below.
		if(( (pointClic!=1) & (pointClic!=n) ) ) {
			for (int K = 0; K < n; K++) {
				testDiagoExt=0;
				// The three checks skip from the previous neighbour past the clicked vertex and
				// the next neighbour; for n=6 and pointClic=3, K takes 0, then 1 jumps to 4, then
				// 5, giving the three diagonals.
				if (K == pointClic - 2) {
					K++;
				}
				if (K == pointClic - 1) {
					K++;
				}
				if (K == pointClic) {
					K++;
				}
				// Skipping can push K to n when the clicked vertex is n-1, and then there is no
				// diagonal left to test.
				if (K == n) {
					return;
				} else {
					// Adding the unit direction divided by 100 puts P 0.01 units from the clicked
					// vertex toward K.
					double Px = x1 + ((sommet2X[K] - x1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
					double Py = y1 + ((sommet2Y[K] - y1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
					for (int J = 0; J <= n - 1; J++) {
						double m1 = 1e9, m2 = 1e9;
						if (J == n - 1) {
							sommet2X[J + 1] = sommet2X[0];
							sommet2Y[J + 1] = sommet2Y[0];
						}
						// PQ is treated as a line of slope m1 through P, with no vertical guard.
						m1 = pente(Px, Py, Qx, Qy);
						if (proche(sommet2X[J], sommet2X[J + 1]) > 1e-10) {
							m2 = pente(sommet2X[J], sommet2Y[J], sommet2X[J + 1], sommet2Y[J + 1]);
						}
						if (proche(m1, m2) > 1e-10) {

							double valI1 = valInitiale(Px, Py, m1);
							double valI2 = valInitiale(sommet2X[J], sommet2Y[J], m2);
							double coordX = (valI2 - valI1) / (m1 - m2);
							if (proche(coordX, Px) < 1e-5) {
								coordX = Px;
							}
							if (proche(coordX, Qx) < 1e-5) {
								coordX = Qx;
							}
							if (proche(coordX, sommet2X[J]) < 1e-5) {
								coordX = sommet2X[J];
							}
							if (proche(coordX, sommet2X[J + 1]) < 1e-5) {
								coordX = sommet2X[J + 1];
							}
							double coordY = (m1 * (valI2 - valI1) / (m1 - m2) + valI1);
							if (proche(coordY, Py) < 1e-5) {
								coordY = Py;
							}
							if (proche(coordY, Qy) < 1e-5) {
								coordY = Qy;
							}
							if (proche(coordY, sommet2Y[J]) < 1e-5) {
								coordY = sommet2Y[J];
							}
							if (proche(coordY, sommet2Y[J + 1]) < 1e-5) {
								coordY = sommet2Y[J + 1];
							}
							if (m2 == 0) {
								coordY = valI2;
							}
							if ((proche(sommet2X[J], sommet2X[J + 1]) > 1e-8) & ((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
								testDiagoExt++;
							}
							if (proche(sommet2X[J], sommet2X[J + 1]) < 1e-8) {
								sommet2X[J] = sommet2X[J + 1];
								coordX = sommet2X[J];
								coordY = (m1 * sommet2X[J] + valI1);
								if (((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
									testDiagoExt++;
								}
							}
						}
					}
					// Zero crossings count as even, so a P outside with no edge between it and Q
					// is counted.
					if (mod(testDiagoExt, 2) == 0) {
						testDiagExt++;
					}
				}
			}

		}
		// For vertex 1 the neighbours are indices 1 and n-1, so the diagonals go to indices 2 to
		// n-2.
		if (pointClic==1) {
			for (int K = 2; K < n - 1; K++) {
				testDiagoExt = 0;
					double Px = x1 + ((sommet2X[K] - x1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
					double Py = y1 + ((sommet2Y[K] - y1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
					for (int J = 0; J <= n - 1; J++) {
						double m1 = 1e9, m2 = 1e9;
						if (J == n - 1) {
							sommet2X[J + 1] = sommet2X[0];
							sommet2Y[J + 1] = sommet2Y[0];
						}
						m1 = pente(Px, Py, Qx, Qy);
						if (proche(sommet2X[J], sommet2X[J + 1]) > 1e-10) {
							m2 = pente(sommet2X[J], sommet2Y[J], sommet2X[J + 1], sommet2Y[J + 1]);
						}
						if (proche(m1, m2) > 1e-10) {

							double valI1 = valInitiale(Px, Py, m1);
							double valI2 = valInitiale(sommet2X[J], sommet2Y[J], m2);
							double coordX = (valI2 - valI1) / (m1 - m2);
							if (proche(coordX, Px) < 1e-5) {
								coordX = Px;
							}
							if (proche(coordX, Qx) < 1e-5) {
								coordX = Qx;
							}
							if (proche(coordX, sommet2X[J]) < 1e-5) {
								coordX = sommet2X[J];
							}
							if (proche(coordX, sommet2X[J + 1]) < 1e-5) {
								coordX = sommet2X[J + 1];
							}
							double coordY = (m1 * (valI2 - valI1) / (m1 - m2) + valI1);
							if (proche(coordY, Py) < 1e-5) {
								coordY = Py;
							}
							if (proche(coordY, Qy) < 1e-5) {
								coordY = Qy;
							}
							if (proche(coordY, sommet2Y[J]) < 1e-5) {
								coordY = sommet2Y[J];
							}
							if (proche(coordY, sommet2Y[J + 1]) < 1e-5) {
								coordY = sommet2Y[J + 1];
							}
							if (m2 == 0) {
								coordY = valI2;
							}
							if ((proche(sommet2X[J], sommet2X[J + 1]) > 1e-8) & ((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
								testDiagoExt++;
							}
							if (proche(sommet2X[J], sommet2X[J + 1]) < 1e-8) {
								sommet2X[J] = sommet2X[J + 1];
								coordX = sommet2X[J];
								coordY = (m1 * sommet2X[J] + valI1);
								if (((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
									testDiagoExt++;
								}
							}
						}
					}

					if (mod(testDiagoExt, 2) == 0) {
						testDiagExt++;
					}

			}
		}
		// For vertex n the neighbours are indices n-2 and 0, so the diagonals go to indices 1 to
		// n-3.
		if (pointClic==n) {
			for (int K = 1; K < n - 2; K++) {
				testDiagoExt = 0;
				double Px = x1 + ((sommet2X[K] - x1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
				double Py = y1 + ((sommet2Y[K] - y1) / (100 * racine(distCarre(x1, y1, sommet2X[K], sommet2Y[K]))));
				for (int J = 0; J <= n - 1; J++) {
					double m1 = 1e9, m2 = 1e9;
					if (J == n - 1) {
						sommet2X[J + 1] = sommet2X[0];
						sommet2Y[J + 1] = sommet2Y[0];
					}
					m1 = pente(Px, Py, Qx, Qy);
					if (proche(sommet2X[J], sommet2X[J + 1]) > 1e-10) {
						m2 = pente(sommet2X[J], sommet2Y[J], sommet2X[J + 1], sommet2Y[J + 1]);
					}
					if (proche(m1, m2) > 1e-10) {

						double valI1 = valInitiale(Px, Py, m1);
						double valI2 = valInitiale(sommet2X[J], sommet2Y[J], m2);
						double coordX = (valI2 - valI1) / (m1 - m2);
						if (proche(coordX, Px) < 1e-5) {
							coordX = Px;
						}
						if (proche(coordX, Qx) < 1e-5) {
							coordX = Qx;
						}
						if (proche(coordX, sommet2X[J]) < 1e-5) {
							coordX = sommet2X[J];
						}
						if (proche(coordX, sommet2X[J + 1]) < 1e-5) {
							coordX = sommet2X[J + 1];
						}
						double coordY = (m1 * (valI2 - valI1) / (m1 - m2) + valI1);
						if (proche(coordY, Py) < 1e-5) {
							coordY = Py;
						}
						if (proche(coordY, Qy) < 1e-5) {
							coordY = Qy;
						}
						if (proche(coordY, sommet2Y[J]) < 1e-5) {
							coordY = sommet2Y[J];
						}
						if (proche(coordY, sommet2Y[J + 1]) < 1e-5) {
							coordY = sommet2Y[J + 1];
						}
						if (m2 == 0) {
							coordY = valI2;
						}
						if ((proche(sommet2X[J], sommet2X[J + 1]) > 1e-8) & ((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
							testDiagoExt++;
						}
						if (proche(sommet2X[J], sommet2X[J + 1]) < 1e-8) {
							sommet2X[J] = sommet2X[J + 1];
							coordX = sommet2X[J];
							coordY = (m1 * sommet2X[J] + valI1);
							if (((coordX >= min(Px, Qx)) & coordX <= max(Px, Qx) & coordX >= min(sommet2X[J], sommet2X[J + 1]) & coordX <= max(sommet2X[J], sommet2X[J + 1]) & coordY >= min(Py, Qy) & coordY <= max(Py, Qy) & coordY >= min(sommet2Y[J], sommet2Y[J + 1]) & coordY <= max(sommet2Y[J], sommet2Y[J + 1]))) {
								testDiagoExt++;
							}
						}
					}
				}

				if (mod(testDiagoExt, 2) == 0) {
					testDiagExt++;
				}

			}
		}
	}

	@Override
	// Une fonction qui determine le comportement de votre programme
	// a chaque changement de taille de la fenetre
	// (Vous ne pouvez pas intervenir sur la taille)
	public void actionTailleChange() {
	}

  /**
   * Static fields are initialised in textual order, so this array must stay below the eight name
   * arrays it collects.
   */
  static public String[][] Menus ={nomsMenus1,nomsMenus2,nomsMenus3,nomsMenus4,nomsMenus5,nomsMenus6,nomsMenus7,nomsMenus8};

	public Expresso(int l,int h,String titre,String[] nomsBoutons1,String[] nomsBoutons2,String[][] Menus,boolean avecTexte){
		super(l,h,titre,nomsBoutons1,nomsBoutons2,Menus,avecTexte);
	}
	/**
	 * The default constructor passes the static window settings to the superclass.
	 */
	public Expresso(){
		this(baseFenetre,hauteurFenetre,titreFenetre,nomsBoutonsLigne1,nomsBoutonsLigne2,Menus,zoneTexte);
	}
	//============================================================================================================================
	// lancement de la fenetre
	static public void executer(final boolean applet) {
		// The sliders are created and added before the window is built, and initialisation runs
		// last, because Polygones reads their values.
		initGlissieres(); // les glissieres sont initialisees
		ajoutDeGlissieres(); // les glissieres sont installees
		final Expresso maFenetre=new Expresso();
		faireApplet(applet);
		maFenetre.toFront();
		maFenetre.initialisation();
	}

	/**
	 * invokeLater runs the launch on the Swing event dispatch thread.
	 */
	public static void main(String[] args){
 		// la ligne qui suit ne peut etre enlevee
		// c'est le seul emplacement ou vous avez droit a true a la place de false
		SwingUtilities.invokeLater(new Runnable() {public void run() {Expresso.executer(false);} });
	}
}
