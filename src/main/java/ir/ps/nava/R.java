package ir.ps.nava;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int back_to=0x7f020000;
        public static final int button=0x7f020001;
        public static final int h1=0x7f020002;
        public static final int h10=0x7f020003;
        public static final int h11=0x7f020004;
        public static final int h12=0x7f020005;
        public static final int h13=0x7f020006;
        public static final int h2=0x7f020007;
        public static final int h3=0x7f020008;
        public static final int h4=0x7f020009;
        public static final int h5=0x7f02000a;
        public static final int h6=0x7f02000b;
        public static final int h7=0x7f02000c;
        public static final int h8=0x7f02000d;
        public static final int h9=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int main_background=0x7f020010;
        public static final int main_background_aw=0x7f020011;
        public static final int main_background_hussein=0x7f020012;
        public static final int main_background_left_picture=0x7f020013;
        public static final int splashscreen=0x7f020014;
    }
    public static final class id {
        public static final int Files_List=0x7f080010;
        public static final int Files_List_Liked=0x7f08001c;
        public static final int ImageHeader=0x7f080000;
        public static final int ImgaeBack=0x7f080001;
        public static final int Maddah_List=0x7f08001d;
        public static final int PBConnection=0x7f080030;
        public static final int PBGetFile=0x7f08002d;
        public static final int RelativeLayout1=0x7f08000f;
        public static final int SBPlay=0x7f080005;
        public static final int Sub_List=0x7f080028;
        public static final int Year_List=0x7f080029;
        public static final int action_settings=0x7f080037;
        public static final int ad=0x7f08000d;
        public static final int btnContact=0x7f080025;
        public static final int btnDelete=0x7f08000a;
        public static final int btnDownload=0x7f08000c;
        public static final int btnFavorite=0x7f080033;
        public static final int btnGoSearch=0x7f080027;
        public static final int btnHelp=0x7f080024;
        public static final int btnLiked=0x7f080022;
        public static final int btnMaddah=0x7f080021;
        public static final int btnMyFiles=0x7f080023;
        public static final int btnPlayPause=0x7f08000e;
        public static final int btnSearch=0x7f080020;
        public static final int btnSendContact=0x7f08002c;
        public static final int btnShare=0x7f08000b;
        public static final int button1=0x7f080003;
        public static final int imageView1=0x7f08001e;
        public static final int imageView2=0x7f08001f;
        public static final int scrollView1=0x7f080011;
        public static final int textView1=0x7f080012;
        public static final int textView10=0x7f08001b;
        public static final int textView2=0x7f080013;
        public static final int textView3=0x7f080014;
        public static final int textView4=0x7f080015;
        public static final int textView5=0x7f080016;
        public static final int textView6=0x7f080017;
        public static final int textView7=0x7f080018;
        public static final int textView8=0x7f080019;
        public static final int textView9=0x7f08001a;
        public static final int txtConnection=0x7f08002f;
        public static final int txtCurTime=0x7f080004;
        public static final int txtDownlodCount=0x7f080009;
        public static final int txtEmail=0x7f08002a;
        public static final int txtFileName=0x7f080031;
        public static final int txtFileName_About=0x7f080002;
        public static final int txtFulTime=0x7f080006;
        public static final int txtMaddahName=0x7f080034;
        public static final int txtMaddahName_About=0x7f080007;
        public static final int txtMessage=0x7f08002b;
        public static final int txtProgrssInt=0x7f08002e;
        public static final int txtSearch=0x7f080026;
        public static final int txtSizeFile_About=0x7f080008;
        public static final int txtSizeFiles=0x7f080032;
        public static final int txtSubName=0x7f080035;
        public static final int txtYear=0x7f080036;
    }
    public static final class layout {
        public static final int ac_about_file0=0x7f030000;
        public static final int ac_files=0x7f030001;
        public static final int ac_help=0x7f030002;
        public static final int ac_liked=0x7f030003;
        public static final int ac_maddah=0x7f030004;
        public static final int ac_menu=0x7f030005;
        public static final int ac_search=0x7f030006;
        public static final int ac_sub=0x7f030007;
        public static final int ac_year=0x7f030008;
        public static final int contact=0x7f030009;
        public static final int downlod_file_dialog=0x7f03000a;
        public static final int files_lay=0x7f03000b;
        public static final int maddah_lay=0x7f03000c;
        public static final int spalsh=0x7f03000d;
        public static final int sub_lay=0x7f03000e;
        public static final int year_lay=0x7f03000f;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
