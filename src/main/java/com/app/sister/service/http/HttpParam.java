/*
 * Holds the server base address, three result codes, and two lookup tables for the remote calls:
 * URL gives each call its full endpoint string, and ID gives the same-named call an int tag. Every
 * field in URL has a field of the same name in ID, and no two ID values are equal. That lets a
 * caller pick both for one request and branch on the int. The URL strings are built from ADDRESS
 * once, when URL is first initialized, so the base must be settled before any URL field is read.
 */
package com.app.sister.service.http;

/**
 * Keeps IDEs from flagging the many fields that nothing in this class reads.
 */
@SuppressWarnings("unused")
public class HttpParam {

    public static String ADDRESS = System.getProperty("sister.api", "https://api.app-service.example/api/");
    /**
     * These codes are static but not final, so unlike the ID values they are not compile-time
     * constants and cannot be used as switch case labels.
     */
    public static int RESPON_SUCCESS = 1;
    public static int RESPON_BAD_ID = -1;
    public static int RESPON_LOGIN_FAIL = 4;

    /**
     * Each field is evaluated in source order during URL's own static initialization, which Java
     * runs on the first access to any URL field. Each field reads HttpParam.ADDRESS as it stands
     * at that moment.
     */
    public static class URL {
        /**
         * Differs from USER_REGISTER: it uses the UserRegister path and is tagged 123 in ID, while
         * USER_REGISTER uses AppRegister and is tagged 102.
         */
        public static String REGISTER = ADDRESS + "Users/UserRegister";
        /**
         * The mixed-case name is matched by ID.GetOptions (201), so a rename here must also be
         * made there.
         */
        public static String GetOptions = ADDRESS + "Diagnosis/GetAllDiagnosis";

        public static String USER_LOGIN = ADDRESS + "Users/AppLogin";
        public static String USER_REGISTER = ADDRESS + "Users/AppRegister";
        public static String USER_REGISTER_GETVERIFYCODE = ADDRESS + "Users/GetVerifyCode";//获取手机验证码
        public static String USER_UPDATE_PWD = ADDRESS + "Users/SetPwdByOldPwd";
        public static String USER_UPDATE_PHOTO = ADDRESS + "Users/UploadUserHead";
        public static String USER_UPDATE_INFO = ADDRESS + "Users/UpdateUserInfo";
        /**
         * Differs from USER_GET_INFOBYID, which uses the GetUserInfoByID_2 path and ID 453; this
         * one is ID 108.
         */
        public static String USER_GET_INFO = ADDRESS + "Users/GetUserInfoByID";
        public static String USER_CHECK_APP_UPDATE = ADDRESS + "Users/CheckAppUpdate";
        public static String USER_GET_REGION_TREE = ADDRESS + "Users/GetRegionTree";

        /**
         * Declared with the GirlFriend group, but the next three fields use Tribe paths and take
         * IDs 421 to 423 from the 4xx run, not the 3xx run that GET_GUIMI (301) is in.
         */
        public static String GET_GUIMI = ADDRESS + "GirlFriend/GetGirlFriendHome";
        public static String GET_GUIMI_TOP_IMAGE = ADDRESS + "Tribe/GetBanners22";
        public static String GET_GUIMI_HOTTRIBE = ADDRESS + "Tribe/GetHotTop";
        public static String GET_GUIMI_HOTLIST = ADDRESS + "Tribe/GetHotList";

        public static String GET_BROTHER_LIST = ADDRESS + "GirlFriend/GetBrotherList";
        public static String GET_BROTHER_INFO = ADDRESS + "GirlFriend/GetBrotherDetailByID";
        public static String SAVE_RESULT = ADDRESS + "Diagnosis/SaveDiagnosisResult";
        public static String DO_ASSESS = ADDRESS + "GirlFriend/DoEvaluation";
        public static String SEND_MESSAGE = ADDRESS + "GirlFriend/SendMessage";
        public static String RECV_MESSAGE = ADDRESS + "GirlFriend/GetMessage";
        public static String GET_ALL_TOPIC = ADDRESS + "GirlFriend/GetAllUserTopic";
        public static String NEW_TOPIC = ADDRESS + "GirlFriend/CreateTopic";
        /**
         * Suffixes such as 26, 22, _2, _223, 205 and 231 in these paths are part of the route
         * string. The server receives them exactly as written.
         */
        public static String GET_TOPIC_INFO = ADDRESS + "GirlFriend/GetTopicDetailByID26";
        public static String DO_COMMENT = ADDRESS + "GirlFriend/DoComment";
        public static String DO_CARE = ADDRESS + "GirlFriend/DoCare";
        /**
         * Declared before the knowledge calls here, but in ID it takes 315, the last value of the
         * 3xx run.
         */
        public static String MINUSE_SCORE = ADDRESS + "GirlFriend/DeductMsgPoints";
        public static String GET_ALL_KNOWLEDGE_HOME = ADDRESS + "GirlFriend/GetKnowledgeHome";
        public static String GET_KNOWLEDGE_LIST_BY_TYPE = ADDRESS + "GirlFriend/GetKnowledgeListByType";
        public static String GET_KNOWLEDGE_DETAIL_BY_ID = ADDRESS + "GirlFriend/GetKnowledgeDetailByID";

        /**
         * These eighteen UserCenter calls map one-to-one, in the same order, onto ID values 401
         * through 418.
         */
        public static String USER_CENTER_GET_USER_HOME = ADDRESS + "UserCenter/GetUserHome";
        public static String USER_CENTER_GET_DIAGNOSIS_RESULT = ADDRESS + "UserCenter/GetDiagnosisResultByUser";
        public static String USER_CENTER_DELETE_DIAGNOSIS_RESULT_BY_ID = ADDRESS + "UserCenter/DelUserDiagnosisByID";
        public static String USER_CENTER_GET_DIAGNOSIS_RESULT_BY_ID = ADDRESS + "UserCenter/GetUserDiagnosisByID";
        public static String USER_CENTER_GET_USER_TOTAL_SCORE = ADDRESS + "UserCenter/GetUserTotalScore";
        public static String USER_CENTER_SEND_FEEDBACK = ADDRESS + "UserCenter/SendFeedback";
        public static String USER_CENTER_GET_PERSON_TOPIC = ADDRESS + "UserCenter/GetPersonTopic";
        public static String USER_CENTER_DEL_PERSON_TOPIC = ADDRESS + "UserCenter/DelPersonTopic";
        public static String USER_CENTER_GET_PERSON_COMMENT = ADDRESS + "UserCenter/GetPersonComment";
        public static String USER_CENTER_DEL_PERSON_COMMENT = ADDRESS + "UserCenter/DelPersonComment";
        public static String USER_CENTER_GET_PERSON_CARE = ADDRESS + "UserCenter/GetPersonCare";
        public static String USER_CENTER_DEL_PERSON_CARE = ADDRESS + "UserCenter/DelPersonCare";
        public static String USER_CENTER_GET_PERSON_MESSAGE = ADDRESS + "UserCenter/GetPersonMessage";
        public static String USER_CENTER_CHECK_PERSON_MSG = ADDRESS + "UserCenter/CheckPersonMsg";
        public static String USER_CENTER_CHECK_VERSION = ADDRESS + "UserCenter/CheckVersion";
        public static String USER_CENTER_SET_SYSTEM_MSG_ISREAD = ADDRESS + "UserCenter/SetSystemMsgIsRead";
        public static String USER_CENTER_DEL_PERSON_MESSAGE = ADDRESS + "UserCenter/DelPersonMessage";
        public static String USER_CENTER_DEL_PERSON_MESSAGE_BY_ID = ADDRESS + "UserCenter/DelPersonMsgByID";

        /**
         * From here on, ID values come from the shared 4xx run that continues after 418.
         */
        public static String IS_REGISTER = ADDRESS + "Users/IsRegister";
        public static String JOINTRIBE = ADDRESS + "Tribe/JoinTribe";
        public static String TRIBES_MYTRIBES = ADDRESS + "Tribe/MyTribes";
        public static String TRIBES_VISITTRIBE = ADDRESS + "Tribe/VisitTribe";
        public static String TRIBES_EXITTRIBE = ADDRESS + "Tribe/ExitTribe";
        public static String TRIBES_MESSAGECOUNT = ADDRESS + "Tribe/MessageCount_2";
        public static String TRIBES_GETTRIBECATEGORY = ADDRESS + "Tribe/GetTribeCategory";
        public static String TRIBES_GETTRIBESBYCATEGORY = ADDRESS + "Tribe/GetTribesByCategory";
        public static String TRIBES_CREATETRIBES = ADDRESS + "Tribe/CreateTribe";
        public static String TRIBES_GETMYTRIBEINFO = ADDRESS + "Tribe/GetMyTribeInfo";
        public static String TRIBES_GETTRIBEBYID = ADDRESS + "Tribe/GetTribebyId";
        public static String TRIBES_GETTOPICBYTRIBEID = ADDRESS + "Tribe/GetTopicByTribeId26";
        public static String TRIBES_GETTRIBECARD = ADDRESS + "Tribe/GetTribeCard";
        public static String TRIBES_UPDATETRIBE = ADDRESS + "Tribe/UpdateTribe";
        public static String TRIBES_GETTOPICCOMMENT = ADDRESS + "Tribe/GetTopicComment_223";
        public static String TRIBES_SETCOMMENTREAD = ADDRESS + "Tribe/SetCommentRead";
        public static String TRIBES_SETAPPSTATUS = ADDRESS + "Tribe/SetAppStatus";
        public static String GIRLFRIEND_GETSPECIALTOPICLIST = ADDRESS + "GirlFriend/GetSpecialTopicList";
        public static String GIRLFRIEND_GETOPICS = ADDRESS + "GirlFriend/GeTopics";
        public static String KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL = ADDRESS + "GirlFriend/GetKnowledgeListBySpecial";
        public static String KNOWLEDGE_GETSELECTTAGS = ADDRESS + "GirlFriend/GetSelectTags";
        public static String KNOWLEDGE_GETKNOWLEDGEBYTAG = ADDRESS + "GirlFriend/GetKnowledgeByTag";
        public static String GIRLFRIEND_GETUSERCOMMENTBYPAGER = ADDRESS + "GirlFriend/GetUserCommentByPager";
        public static String GIRLFRIENDCANCELCARE = ADDRESS + "GirlFriend/CancelCare";
        public static String USER_JPUSHLOGIN = ADDRESS + "Users/JpushLogin";
        public static String TRIBE_DELETETOPIC = ADDRESS + "Tribe/DeleteTopic";
        public static String GIRLFRIEND_DELETEUSERCOMMENT = ADDRESS + "GirlFriend/DeleteUserComment";
        /**
         * The path segment is used exactly as spelled; the field name mirrors it.
         */
        public static String USERREPORT_USERRPOROUTDTO = ADDRESS + "UserReport/UserRporOutDto";
        public static String TRIBE_RECORDSHARECOUNT = ADDRESS + "Tribe/RecordShareCount";
        public static String USER_GET_INFOBYID = ADDRESS + "Users/GetUserInfoByID_2";
        public static String GIRLFRIEND_CHECKISCANMSG = ADDRESS + "GirlFriend/CheckIsCanMsg";
        public static String USERCENTER_GETSYSMSGCOUNT = ADDRESS + "UserCenter/GetSysMsgCount";
        public static String TRIBE_TRIBECATEGORY = ADDRESS + "Tribe/GetTribeCategory205";

        public static String AUTO_DISEASESTRATEGYCATEGORY = ADDRESS + "DeseaseStrategy/GetDiseaseStrategyCategory";
        public static String AUTO_DISEASESTRATEGYINFO = ADDRESS + "DeseaseStrategy/GetDiseaseStrategyInfoByCategory";
        public static String USER_APPAUTO_LOGIN = ADDRESS + "Users/AppAutoLogin";
        public static String USER_GET_SYSTEM_MESSAGE = ADDRESS + "UserCenter/GetSysMsg";
        public static String USER_AUTO_RESULT = ADDRESS + "DiagnosisResult/GetUserDiagnosisResult";

        public static String USER_AUTO_DELETE_RESULT = ADDRESS + "DiagnosisResult/DeleteUserDiagnosisResult";

        public static String USER_GET_USERINFO_LIST = ADDRESS + "Users/GetUserInfoListDto";

        public static String USER_DELETE_SYSTEM_MESSAGE = ADDRESS + "UserCenter/DelSysMsgById";
        /**
         * USER_FOUND and USER_FOUND_BANNER resolve to the same endpoint string. Only their ID
         * values, 466 and 467, tell them apart.
         */
        public static String USER_FOUND = ADDRESS + "OtherApp/GetOtherAppInfos";
        public static String USER_FOUND_BANNER = ADDRESS + "OtherApp/GetOtherAppInfos";
        public static String USER_ADDCOUNTER = ADDRESS + "Users/AddCounter";

        public static String USER_ISSHOW_FOUND = ADDRESS + "Users/GetOtherAppSwitch";

        public static String USER_GETATTRCONFIGLIST = ADDRESS + "Users/GetAttrConfigList";

        public static String TRIBE_GETMYTRIBE = ADDRESS + "Tribe/GetMyTribe22";
        public static String TRIBE_GETRECOMMENDTRIBE = ADDRESS + "Tribe/GetRecommendTribe";

        public static String TRIBE_MYTRIBE_INDEX = ADDRESS + "Tribe/GetTribeIndex";
        public static String TRIBE_GETUSERTOPICLABEL = ADDRESS + "Tribe/GetUserTopicLabel";
        public static String TRIBE_GETTOPICBYLABLE = ADDRESS + "Tribe/GetTopicByLable";

        public static String TRIBE_GETHOTTOPIC = ADDRESS + "Tribe/GetHotTopic";

        public static String USERS_APPINTEGRATELOGIN = ADDRESS + "Users/AppIntegrateLogin231";
        public static String USERS_GETALLSHARECHANNL = ADDRESS + "Users/GetAllShareChannl";
        public static String BROTHERS_GETBROTHERINDEX = ADDRESS + "Brothers/GetBrotherIndex";
        public static String BROTHERS_GETBROTHERLIST = ADDRESS + "Brothers/GetBrotherList";
        /**
         * Split across two lines, but still a single concatenation evaluated during URL
         * initialization.
         */
        public static String BROTHERS_GETEVALUATIONBYBROTHERIDPAGE = ADDRESS
                + "Brothers/GetEvaluationByBrotherIDPage";
        public static String BROTHERS_BROTHERDIANZAN = ADDRESS + "Brothers/BrotherDianZan";
        public static String TRIBE_DELETEUSERCOMMENTLOG = ADDRESS + "Tribe/DelUserCommentLog";
        public static String USERS_INSERTLOCATION = ADDRESS + "Users/InsertLocation";

        public static String UPGRADE_GETZIJIANUPGRADE = ADDRESS + "Upgrade/GetZiJianUpgrade";
        public static String GIRLFRIEND_GETTOPICUSERCOMMENT = ADDRESS + "GirlFriend/GetTopicUserComment";
        public static String USERS_GETUSERLOCATION = ADDRESS + "Users/GetUserLocation";

        /**
         * Paired with ID 488.
         */
        public static String HOSPITAL_GETHOSPIAALISPJ = ADDRESS + "Hospital/GetHospitalIsPJ";

        public static String USERS_RESETPASSWORD = ADDRESS + "Users/ResetPassword";
        public static String USERS_BINDPHONE = ADDRESS + "Users/BindPhone";

        /**
         * The last URL entry; its ID is 491, the highest value in use.
         */
        public static String ADVERTDETAIL_GETADVERTDETAIL = ADDRESS + "AdvertDetail/GetAdvertDetail";
    }

    /**
     * Unlike URL's strings, these are static final ints with constant initializers, so they are
     * compile-time constants. They can appear as switch case labels. Java inlines them into the
     * calling code, so any class that reads them must be recompiled if a value changes. A new
     * endpoint needs a field of the same name here and in URL, with an int no other field uses.
     */
    public static class ID {
        /**
         * 123 sits apart from the 101 to 110 user range.
         */
        public static final int REGISTER = 123;
        /**
         * 201 and 203 are the only values in the 2xx range.
         */
        public static final int GetOptions = 201;
        public static final int SAVE_RESULT = 203;
        /**
         * Declaration order here does not follow numeric order: REGISTER, GetOptions and
         * SAVE_RESULT come first even though they carry 123, 201 and 203.
         */
        public static final int USER_LOGIN = 101;
        public static final int USER_REGISTER = 102;
        public static final int USER_REGISTER_GETVERIFYCODE = 103;
        public static final int USER_UPDATE_PWD = 105;
        public static final int USER_UPDATE_PHOTO = 106;
        public static final int USER_UPDATE_INFO = 107;
        public static final int USER_GET_INFO = 108;
        public static final int USER_CHECK_APP_UPDATE = 109;
        public static final int USER_GET_REGION_TREE = 110;
        /**
         * The 3xx run covers 301 through 315 with no gaps.
         */
        public static final int GET_GUIMI = 301;
        public static final int GET_BROTHER_LIST = 302;
        public static final int GET_BROTHER_INFO = 303;
        public static final int DO_ASSESS = 304;
        public static final int SEND_MESSAGE = 305;
        public static final int RECV_MESSAGE = 306;
        public static final int GET_ALL_TOPIC = 307;
        public static final int NEW_TOPIC = 308;
        public static final int GET_TOPIC_INFO = 309;
        public static final int DO_COMMENT = 310;
        public static final int DO_CARE = 311;
        public static final int GET_ALL_KNOWLEDGE_HOME = 312;
        public static final int GET_KNOWLEDGE_LIST_BY_TYPE = 313;
        public static final int GET_KNOWLEDGE_DETAIL_BY_ID = 314;
        public static final int MINUSE_SCORE = 315;

        public static final int USER_CENTER_GET_USER_HOME = 401;
        public static final int USER_CENTER_GET_DIAGNOSIS_RESULT = 402;
        public static final int USER_CENTER_DELETE_DIAGNOSIS_RESULT_BY_ID = 403;
        public static final int USER_CENTER_GET_DIAGNOSIS_RESULT_BY_ID = 404;
        public static final int USER_CENTER_GET_USER_TOTAL_SCORE = 405;
        public static final int USER_CENTER_SEND_FEEDBACK = 406;
        public static final int USER_CENTER_GET_PERSON_TOPIC = 407;
        public static final int USER_CENTER_DEL_PERSON_TOPIC = 408;
        public static final int USER_CENTER_GET_PERSON_COMMENT = 409;
        public static final int USER_CENTER_DEL_PERSON_COMMENT = 410;
        public static final int USER_CENTER_GET_PERSON_CARE = 411;
        public static final int USER_CENTER_DEL_PERSON_CARE = 412;
        public static final int USER_CENTER_GET_PERSON_MESSAGE = 413;
        public static final int USER_CENTER_CHECK_PERSON_MSG = 414;
        public static final int USER_CENTER_CHECK_VERSION = 415;
        public static final int USER_CENTER_SET_SYSTEM_MSG_ISREAD = 416;
        public static final int USER_CENTER_DEL_PERSON_MESSAGE = 417;
        public static final int USER_CENTER_DEL_PERSON_MESSAGE_BY_ID = 418;

        /**
         * Within the 4xx run, 419, 437 and 459 are not assigned anywhere in this class. 104
         * and 202 are likewise skipped in the lower groups.
         */
        public static final int IS_REGISTER = 420;
        /**
         * Takes 421 even though its URL sits next to GET_GUIMI; the value follows IS_REGISTER's
         * 420.
         */
        public static final int GET_GUIMI_TOP_IMAGE = 421;
        public static final int GET_GUIMI_HOTTRIBE = 422;
        public static final int GET_GUIMI_HOTLIST = 423;
        public static final int JOINTRIBE = 424;
        public static final int TRIBES_MYTRIBES = 425;
        public static final int TRIBES_VISITTRIBE = 426;
        public static final int TRIBES_EXITTRIBE = 427;
        public static final int TRIBES_MESSAGECOUNT = 428;
        public static final int TRIBES_GETTRIBECATEGORY = 429;
        public static final int TRIBES_GETTRIBESBYCATEGORY = 430;
        public static final int TRIBES_CREATETRIBES = 431;
        public static final int TRIBES_GETMYTRIBEINFO = 432;
        public static final int TRIBES_GETTRIBEBYID = 433;
        public static final int TRIBES_GETTOPICBYTRIBEID = 434;
        public static final int TRIBES_GETTRIBECARD = 435;
        public static final int TRIBES_UPDATETRIBE = 436;
        /**
         * Follows 436 directly in source; the jump to 438 is deliberate.
         */
        public static final int TRIBES_GETTOPICCOMMENT = 438;
        public static final int TRIBES_SETCOMMENTREAD = 439;
        public static final int TRIBES_SETAPPSTATUS = 440;
        public static final int GIRLFRIEND_GETSPECIALTOPICLIST = 441;
        public static final int GIRLFRIEND_GETOPICS = 442;
        public static final int KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL = 443;
        public static final int KNOWLEDGE_GETSELECTTAGS = 444;
        public static final int KNOWLEDGE_GETKNOWLEDGEBYTAG = 445;
        public static final int GIRLFRIEND_GETUSERCOMMENTBYPAGER = 446;
        public static final int GIRLFRIENDCANCELCARE = 447;
        public static final int USER_JPUSHLOGIN = 448;
        public static final int TRIBE_DELETETOPIC = 449;
        public static final int GIRLFRIEND_DELETEUSERCOMMENT = 450;
        public static final int USERREPORT_USERRPOROUTDTO = 451;
        public static final int TRIBE_RECORDSHARECOUNT = 452;
        public static final int USER_GET_INFOBYID = 453;
        public static final int GIRLFRIEND_CHECKISCANMSG = 454;
        public static final int USERCENTER_GETSYSMSGCOUNT = 455;
        public static final int TRIBE_TRIBECATEGORY = 456;

        public static final int AUTO_DISEASESTRATEGYCATEGORY = 457;
        public static final int AUTO_DISEASESTRATEGYINFO = 458;
        /**
         * Resumes at 460 after AUTO_DISEASESTRATEGYINFO at 458.
         */
        public static final int USER_APPAUTO_LOGIN = 460;
        public static final int USER_GET_SYSTEM_MESSAGE = 461;
        public static final int USER_AUTO_RESULT = 462;
        public static final int USER_AUTO_DELETE_RESULT = 463;

        public static final int USER_GET_USERINFO_LIST = 464;

        public static final int USER_DELETE_SYSTEM_MESSAGE = 465;
        /**
         * Shares its endpoint string with USER_FOUND_BANNER, so this value and 467 are the only
         * way the code can tell the two calls apart.
         */
        public static final int USER_FOUND = 466;
        public static final int USER_FOUND_BANNER = 467;
        public static final int USER_ADDCOUNTER = 468;

        public static final int USER_ISSHOW_FOUND = 469;

        public static final int USER_GETATTRCONFIGLIST = 470;

        public static final int TRIBE_GETMYTRIBE = 471;
        public static final int TRIBE_GETRECOMMENDTRIBE = 472;

        public static final int TRIBE_MYTRIBE_INDEX = 473;
        public static final int TRIBE_GETUSERTOPICLABEL = 474;
        public static final int TRIBE_GETTOPICBYLABLE = 475;

        public static final int TRIBE_GETHOTTOPIC = 476;

        public static final int USERS_APPINTEGRATELOGIN = 477;
        public static final int USERS_GETALLSHARECHANNL = 478;
        /**
         * Declared between 478 and 479 but valued 487, so the next value in the sequence comes
         * from GIRLFRIEND_GETTOPICUSERCOMMENT at 486 and HOSPITAL_GETHOSPIAALISPJ at 488, not from
         * this position.
         */
        public static final int USERS_GETUSERLOCATION = 487;
        public static final int BROTHERS_GETBROTHERINDEX = 479;
        public static final int BROTHERS_GETBROTHERLIST = 480;
        public static final int BROTHERS_GETEVALUATIONBYBROTHERIDPAGE = 481;
        public static final int BROTHERS_BROTHERDIANZAN = 482;
        public static final int TRIBE_DELETEUSERCOMMENTLOG = 483;
        public static final int USERS_INSERTLOCATION = 484;

        /**
         * 485 and 486 close the run that USERS_GETUSERLOCATION's 487 continues.
         */
        public static final int UPGRADE_GETZIJIANUPGRADE = 485;
        public static final int GIRLFRIEND_GETTOPICUSERCOMMENT = 486;

        public static final int HOSPITAL_GETHOSPIAALISPJ = 488;

        /**
         * BINDPHONE (490) is declared before RESETPASSWORD (489). The values, not the order, carry
         * meaning, since any code that reads them sees only the ints.
         */
        public static final int USERS_BINDPHONE = 490;
        public static final int USERS_RESETPASSWORD = 489;

        /**
         * 491 is the highest value; the next unused value above the run is 492.
         */
        public static final int ADVERTDETAIL_GETADVERTDETAIL = 491;

    }

}
