package com.norrevo.drawTools;

public final class R {
    public static final class array {
        public static final int listStyle=0x7f060002;
        public static final int listTEntries=0x7f060000;
        public static final int listTValues=0x7f060001;
        public static final int listVStyles=0x7f060003;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class drawable {
        public static final int blue=0x7f020000;
        public static final int blur=0x7f020001;
        public static final int bulle=0x7f020002;
        public static final int bullev=0x7f020003;
        public static final int camera=0x7f020004;
        public static final int camerabutton=0x7f020005;
        public static final int camerad=0x7f020006;
        public static final int camerap=0x7f020007;
        public static final int chocolate=0x7f020008;
        public static final int contraste=0x7f020009;
        public static final int dbulle=0x7f02000a;
        public static final int dessin=0x7f02000b;
        public static final int dessin2=0x7f02000c;
        public static final int dpincer=0x7f02000d;
        public static final int drunk=0x7f02000e;
        public static final int dtcamera2=0x7f02000f;
        public static final int dtcamerap2=0x7f020010;
        public static final int dwave=0x7f020011;
        public static final int dwhirl=0x7f020012;
        public static final int edges=0x7f020013;
        public static final int edges2=0x7f020014;
        public static final int emboss=0x7f020015;
        public static final int filter=0x7f020016;
        public static final int filterbutton=0x7f020017;
        public static final int filterd=0x7f020018;
        public static final int filterp=0x7f020019;
        public static final int gblur=0x7f02001a;
        public static final int grille=0x7f02001b;
        public static final int grillebutton=0x7f02001c;
        public static final int grilled=0x7f02001d;
        public static final int grillep=0x7f02001e;
        public static final int gris=0x7f02001f;
        public static final int horizontalflip=0x7f020020;
        public static final int ic_menu_options=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int negatif=0x7f020023;
        public static final int open=0x7f020024;
        public static final int openbutton=0x7f020025;
        public static final int opend=0x7f020026;
        public static final int openp=0x7f020027;
        public static final int opts=0x7f020028;
        public static final int optsbutton=0x7f020029;
        public static final int optsd=0x7f02002a;
        public static final int optsp=0x7f02002b;
        public static final int paradise=0x7f02002c;
        public static final int pincer=0x7f02002d;
        public static final int pincerv=0x7f02002e;
        public static final int pixelize=0x7f02002f;
        public static final int pop=0x7f020030;
        public static final int red=0x7f020031;
        public static final int save=0x7f020032;
        public static final int sepia=0x7f020033;
        public static final int share=0x7f020034;
        public static final int sharebutton=0x7f020035;
        public static final int shared=0x7f020036;
        public static final int sharep=0x7f020037;
        public static final int sharpen=0x7f020038;
        public static final int television=0x7f020039;
        public static final int undo=0x7f02003a;
        public static final int undobutton=0x7f02003b;
        public static final int undod=0x7f02003c;
        public static final int undop=0x7f02003d;
        public static final int vert=0x7f02003e;
        public static final int verticalflip=0x7f02003f;
        public static final int wave=0x7f020040;
        public static final int wavev=0x7f020041;
        public static final int whirl=0x7f020042;
        public static final int whirlv=0x7f020043;
        public static final int widgetbutton=0x7f020044;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int ItemBoutonCamera=0x7f050009;
        public static final int ItemBoutonCameraWidget=0x7f050014;
        public static final int ItemBoutonFilter=0x7f05000b;
        public static final int ItemBoutonGrille=0x7f05000d;
        public static final int ItemBoutonOpen=0x7f05000a;
        public static final int ItemBoutonShare=0x7f05000e;
        public static final int ItemBoutonUndo=0x7f05000c;
        public static final int ListFilters=0x7f050012;
        public static final int ScrollView01=0x7f05000f;
        public static final int ad=0x7f050007;
        public static final int ad2=0x7f050011;
        public static final int img=0x7f050004;
        public static final int itemImage=0x7f050010;
        public static final int itemLayout=0x7f050006;
        public static final int itemLayout2=0x7f050008;
        public static final int itemOptions=0x7f050015;
        public static final int itemSave=0x7f050016;
        public static final int titre=0x7f050005;
        public static final int widget=0x7f050013;
    }
    public static final class layout {
        public static final int filters=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainfilters=0x7f030002;
        public static final int widget_photo=0x7f030003;
    }
    public static final class menu {
        public static final int mainmenu=0x7f080000;
    }
    public static final class string {
        public static final int BoutonGrille=0x7f07002f;
        public static final int BoutonShare=0x7f070031;
        public static final int BoutonUndo=0x7f070030;
        public static final int Colonnes=0x7f070020;
        public static final int Filters=0x7f07001d;
        public static final int Grille=0x7f07001e;
        public static final int Lignes=0x7f070021;
        public static final int Load=0x7f070032;
        public static final int Options=0x7f07001c;
        public static final int Picture=0x7f07001b;
        public static final int Rotation=0x7f07001f;
        public static final int Style=0x7f070022;
        public static final int app_name=0x7f070000;
        public static final int applying=0x7f070025;
        public static final int blue=0x7f070005;
        public static final int blur=0x7f070003;
        public static final int bulle=0x7f070016;
        public static final int chocolate=0x7f07000a;
        public static final int contrast=0x7f07000d;
        public static final int dessin=0x7f070012;
        public static final int dessin2=0x7f070013;
        public static final int drunk=0x7f070014;
        public static final int edges=0x7f070002;
        public static final int edges2=0x7f07000c;
        public static final int emboss=0x7f07000e;
        public static final int errorsave=0x7f07002c;
        public static final int exiting=0x7f070028;
        public static final int gaussianblur=0x7f070004;
        public static final int getimage=0x7f070024;
        public static final int green=0x7f070007;
        public static final int gris=0x7f070001;
        public static final int hflip=0x7f070010;
        public static final int imagenotfound=0x7f07002a;
        public static final int nbcol=0x7f070026;
        public static final int negatif=0x7f07000f;
        public static final int paradis=0x7f070015;
        public static final int pincer=0x7f070017;
        public static final int pixelize=0x7f07001a;
        public static final int pop=0x7f070009;
        public static final int red=0x7f070006;
        public static final int rowcol=0x7f070027;
        public static final int save=0x7f070029;
        public static final int saved=0x7f07002d;
        public static final int saving=0x7f07002b;
        public static final int sdneeded=0x7f070023;
        public static final int sepia=0x7f070008;
        public static final int share=0x7f07002e;
        public static final int sharpen=0x7f07000b;
        public static final int tele=0x7f070019;
        public static final int vflip=0x7f070011;
        public static final int wave=0x7f070018;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView={
        	0x7f010000, 0x7f010001
        };
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int widget=0x7f040001;
    }
}
