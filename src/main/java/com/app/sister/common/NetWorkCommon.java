/*
 * Wraps each server endpoint the app calls as a static method that turns its arguments into a
 * HashMap of string form fields and passes it to HttpHelper.send, together with a URL constant,
 * the matching ID constant from HttpParam, the caller's HttpResponseListener and a boolean flag.
 * The nested static classes only group these calls by feature area; none of them holds state, and
 * no method returns data, so any reply reaches the caller through the listener it passed in.
 * Numbers are turned into strings before being stored, and several methods leave out or blank
 * certain keys depending on their input, mainly paging requests and partial profile updates.
 * Parameterless endpoints pass null rather than an empty map. Apart from two methods that read
 * fields of SisterApplication.getInstance(), each call depends only on its own arguments, so the
 * methods can be called in any order.
 */
package com.app.sister.common;

import android.content.Context;

import com.app.sister.SisterApplication;
import com.app.sister.service.http.HttpHelper;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.StringUtils;

import java.util.HashMap;

/**
 * A holder for the grouped endpoint classes; it declares no fields or methods of its own, so
 * callers reach an endpoint as NetWorkCommon.Group.method(...).
 */
public class NetWorkCommon {

    /**
     * Holds a version-check call that is separate from UsersCommon.checkAppUpdate and
     * UserCenterCommon.checkVersion; each of the three posts to its own URL constant with
     * different keys.
     */
    public static class Upgrade
    {
        //检查更新
        public static void GetZiJianUpgrade(String UpgradeVersion,int AppVersion,HttpResponseListener http){

            // The caller's version string goes out unchanged, and the int app version is turned
            // into text, so an AppVersion of 12 is sent as "12".
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("UpgradeVersion", UpgradeVersion);
            list.put("AppVersion", String.valueOf(AppVersion));
            // Each method in this file pairs a URL constant with the ID constant of the same name;
            // if a listener handles several requests and tells replies apart by ID, the two must
            // stay matched when an endpoint is added or renamed.
            HttpHelper.send(HttpParam.URL.UPGRADE_GETZIJIANUPGRADE,list, http,HttpParam.ID.UPGRADE_GETZIJIANUPGRADE,false);
        }

    }

    /**
     * Calls for fetching, praising and listing the entries keyed by BrotherID.
     */
    public static class BrothersCommon {

        //医生点赞
        public static void masterPraise(String brotherID, int isPraise, HttpResponseListener http) {
            // The int flag is sent as text under the key IsZan, so 1 becomes "1" and 0 becomes
            // "0"; the server alone decides what each value means.
            HashMap<String, String> paramList = new HashMap<String, String>();
            paramList.put("BrotherID", brotherID);
            paramList.put("IsZan", String.valueOf(isPraise));
            HttpHelper.send(HttpParam.URL.BROTHERS_BROTHERDIANZAN, paramList, http, HttpParam.ID.BROTHERS_BROTHERDIANZAN, false);
        }

        //根据医生ID分页获取评价
        public static void getEvaluationByBrotherIDPage(int pageIndex, String brotherID, HttpResponseListener http) {
            // The page number goes under the capitalised key PageIndex, while other paging methods
            // in this file use pageIndex; the server may tell the two spellings apart, so each
            // method keeps the exact key its endpoint expects.
            HashMap<String, String> paramList = new HashMap<String, String>();
            paramList.put("PageIndex", String.valueOf(pageIndex));
            paramList.put("BrotherID", brotherID);
            HttpHelper.send(HttpParam.URL.BROTHERS_GETEVALUATIONBYBROTHERIDPAGE, paramList, http, HttpParam.ID.BROTHERS_GETEVALUATIONBYBROTHERIDPAGE, false);
        }

        //获取闺蜜工具包首页接口
        public static void getBrotherIndex(HttpResponseListener http){
            // No parameters are needed, so null is passed in place of a map; this and the other
            // parameterless methods rely on HttpHelper.send accepting a null map.
            HttpHelper.send(HttpParam.URL.BROTHERS_GETBROTHERINDEX, null, http,HttpParam.ID.BROTHERS_GETBROTHERINDEX,false);
        }

        //闺蜜列表
        public static void getGetBrotherList(String ID,int pageIndex,HttpResponseListener http){
            // ID is stored as given, and HashMap allows null values, so a null ID becomes a
            // null-valued entry rather than a missing key.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ID", ID);
            list.put("pageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.BROTHERS_GETBROTHERLIST, list, http,HttpParam.ID.BROTHERS_GETBROTHERLIST,false);
        }

    }
    
    /**
     * Topic, comment, chat message, follow and knowledge-library calls; most build a small map and
     * pass a fixed flag, but a few let the caller choose the flag or add a Context.
     */
    public static class GirlFriendCommon
    {
        //分页获取话题的用户评论
        public static void getTopicUserComment(String topicID,int pageIndex,HttpResponseListener http){
            // The topic id goes under the key RelationID, the same key the comment methods below
            // use for the item a comment belongs to.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", topicID);
            list.put("PageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_GETTOPICUSERCOMMENT, list, http,HttpParam.ID.GIRLFRIEND_GETTOPICUSERCOMMENT,true);
        	
        } 
        
    	//回复-点评接口
    	public static void doComment(String typeID, String Content,String RelationID, int CommentType, String ImgPaths, HttpResponseListener http) {
    		// This overload sends typeID as ParentId alongside RelationID and passes false as the
    		// flag; the four-argument overload below sends no ParentId and passes true.
    		HashMap<String, String> paramList = new HashMap<String, String>();
    		paramList.put("ParentId", typeID);
    		paramList.put("Content", Content);
    		paramList.put("RelationID", RelationID);
    		paramList.put("CommentType", String.valueOf(CommentType));
 			// StringUtils.isEmpty is used here, so ImgPaths is left out for both null and empty
 			// input, which means a text-only comment carries no ImgPaths key at all.
 			if (!StringUtils.isEmpty(ImgPaths)) {
 				paramList.put("ImgPaths", ImgPaths);
 			}
    		HttpHelper.send(HttpParam.URL.DO_COMMENT, paramList, http, HttpParam.ID.DO_COMMENT, false);
    	}

    	//回复-点评接口
    	public static void doComment(String parentId,int CommentType, String Content, HttpResponseListener http) {
    		// The value named parentId is sent under RelationID, not ParentId, so a call through
    		// this overload leaves the ParentId key out of the request.
    		HashMap<String, String> paramList = new HashMap<String, String>();
    		paramList.put("Content", Content);
    		paramList.put("RelationID", parentId);
    		// Appending an empty string gives the same text as String.valueOf, so a CommentType of
    		// 2 is sent as "2".
    		paramList.put("CommentType", CommentType + "");
    		HttpHelper.send(HttpParam.URL.DO_COMMENT, paramList, http, HttpParam.ID.DO_COMMENT, true);
    	}

        //获取所有Topic
        public static void findAllUserTopic(String pageTime,int pageIndex,HttpResponseListener http,boolean isShow){
            // The caller chooses the flag through isShow here, while most other methods fix it;
            // pageTime is sent as given even on the first page.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("pageTime", pageTime);
            list.put("pageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.GET_ALL_TOPIC, list, http,HttpParam.ID.GET_ALL_TOPIC,isShow);
        }

        //检查聊天权限
        public static void checkIsCanMsg(String fromUserID ,String toUserID ,HttpResponseListener http){

            // Both user ids are required keys and are put in without checks, so a null id is sent
            // as a null-valued entry.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("FromUserID", fromUserID);
            list.put("ToUserID", toUserID);
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_CHECKISCANMSG, list, http,HttpParam.ID.GIRLFRIEND_CHECKISCANMSG,true);
        }
        //创建话题
        public static void createTopic(String TribeId,String Title,String Content,String ImgsContent,HttpResponseListener http,Context context){

            // The four fields are stored unchecked; ImgsContent is sent even when the topic has no
            // images, holding whatever the caller passed.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", TribeId);
            list.put("Title", Title);
            list.put("Content", Content);
            list.put("ImgsContent", ImgsContent);
            // This overload of HttpHelper.send takes the caller's Context as an extra last
            // argument, as do bindPhone, resetPassword and userRegister.
            HttpHelper.send(HttpParam.URL.NEW_TOPIC, list, http,HttpParam.ID.NEW_TOPIC,true,context);
        }

        //发送闺蜜留言
        public static void sendMessage(String ToUser,String content,int ContentType,String ImgExt,HttpResponseListener http){
            // ContentType is an int turned into text, so 1 becomes "1".
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ToUser", ToUser);
            list.put("Content", content);
            list.put("ContentType", String.valueOf(ContentType));
            // Only null is tested, so an empty ImgExt string is still sent as an ImgExt key with
            // an empty value, unlike doComment, which drops empty image paths as well.
            if(ImgExt!=null){
                list.put("ImgExt", ImgExt);
            }

            HttpHelper.send(HttpParam.URL.SEND_MESSAGE, list, http, HttpParam.ID.SEND_MESSAGE,true);
        }

        //获取不同人的聊天记录
        public static void findMessageByUserID(String ToUser,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ToUser", ToUser);
            HttpHelper.send(HttpParam.URL.RECV_MESSAGE,list,http,HttpParam.ID.RECV_MESSAGE,false);
        }

        //删除对方给的留言
        public static void delPersonMsgByID(String MessageId,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("MessageId", MessageId);
            HttpHelper.send(HttpParam.URL.USER_CENTER_DEL_PERSON_MESSAGE_BY_ID, list, http,HttpParam.ID.USER_CENTER_DEL_PERSON_MESSAGE_BY_ID,false);
        }

        /**
         * Posts only the target user id to the MINUSE_SCORE endpoint with the flag set to true;
         * the reply arrives through the listener like every other call here.
         */
        public static void deductMsgPoints(String ToUser,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ToUser", ToUser);
            HttpHelper.send(HttpParam.URL.MINUSE_SCORE, list, http,HttpParam.ID.MINUSE_SCORE,true);
        }

        //提交评价
        public static void doEvaluation(String brotherID,int level,String content,HttpResponseListener http){
            // The rating level is an int sent as text under Level; the content string is sent
            // unchecked.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("BrotherID", brotherID);
            list.put("Level", String.valueOf(level));
            list.put("Content", content);

            HttpHelper.send(HttpParam.URL.DO_ASSESS, list, http, HttpParam.ID.DO_ASSESS,true);
        }

        //根据ID获取闺蜜详情
        public static void findBrotherDetailByID(String brotherID,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("BrotherID", brotherID);
            HttpHelper.send(HttpParam.URL.GET_BROTHER_INFO, list, http,HttpParam.ID.GET_BROTHER_INFO,false);
        }

        //获取闺蜜列表
        public static void findBrotherList(int pageIndex,HttpResponseListener http){
            // Uses the lowercase key pageIndex; page 1 becomes "1".
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.GET_BROTHER_LIST,list,http,HttpParam.ID.GET_BROTHER_LIST,false);
        }

        //获取闺蜜，人群，话题，知识，点评消息小红点
        public static void findGirlFriendHome(boolean isShow,HttpResponseListener http){
            // Sends no parameters and forwards the caller's isShow as the flag, so the same
            // request can run with either setting.
            HttpHelper.send(HttpParam.URL.GET_GUIMI,null,http,HttpParam.ID.GET_GUIMI,isShow);
        }

        //通过专题id获取知识列表
        public static void findKnowledgeListBySpecial(String topicID,int pageIndex,HttpResponseListener http){
            // The topic id and the page number are both required here; the page number is sent as
            // text under pageIndex.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TopicID", topicID);
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL,list,http,HttpParam.ID.KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL,false);
        }

        //根据标签获取知识库
        public static void getKnowledgeByTag(String Tag,int pageIndex,HttpResponseListener http){
            // Tag is stored as given, so its exact spelling is what the server sees.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("Tag", Tag);
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.KNOWLEDGE_GETKNOWLEDGEBYTAG,list,http,HttpParam.ID.KNOWLEDGE_GETKNOWLEDGEBYTAG,false);
        }

        //获取标签加载精选内容
        public static void findKnowledgeLibrarySelectTags(HttpResponseListener http){
            // Parameterless call; passes null and a false flag.
            HttpHelper.send(HttpParam.URL.KNOWLEDGE_GETSELECTTAGS,null,http,HttpParam.ID.KNOWLEDGE_GETSELECTTAGS,false);
        }

        //分页获取知识库
        public static void pagerKnowledgeLibraryIndex(int pageIndex,String Date,String lastDate,HttpResponseListener http){
            // Paging is by date: the first page sends only pageIndex, and every later page also
            // sends Date and LastDate.
            HashMap<String, String> list=new  HashMap<String, String>();
            // With pageIndex 1 the date keys are left out entirely; with pageIndex 3 the map holds
            // Date, LastDate and pageIndex "3", so callers must supply the dates from the previous
            // page for any page after the first.
            if(pageIndex!=1)
            {
                list.put("Date", Date);
                list.put("LastDate", lastDate);
            }
            // pageIndex is written after the optional date keys, but since a HashMap keeps no
            // insertion order, the order of these puts has no effect on the request.
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_GETOPICS,list,http,HttpParam.ID.GIRLFRIEND_GETOPICS,false);
        }

        //获取专题列表
        public static void findSpecialTopicList(HttpResponseListener http){
            // Parameterless call; passes null and a false flag.
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_GETSPECIALTOPICLIST,null,http,HttpParam.ID.GIRLFRIEND_GETSPECIALTOPICLIST,false);
        }

        //获取话题数据
        public static void getTopicHttp(String TopicID,HttpResponseListener http){
            // One required key; a null topic id is sent as a null-valued entry.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TopicID", TopicID);
            HttpHelper.send(HttpParam.URL.GET_TOPIC_INFO,list,http,HttpParam.ID.GET_TOPIC_INFO,false);
        }

        //取消关注
        public static void cancelDoCareHttp(String RelationID,int CollectionCategory,HttpResponseListener http){
            // Unfollowing sends the related id and the category as text and passes true as the
            // flag.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", RelationID);
            list.put("CollectionCategory", String.valueOf(CollectionCategory));

            HttpHelper.send(HttpParam.URL.GIRLFRIENDCANCELCARE,list,http,HttpParam.ID.GIRLFRIENDCANCELCARE,true);
        }

        //添加关注
        public static void doCareHttp(String RelationID,int CareType,int CollectionCategory,HttpResponseListener http){
            // Following sends the same RelationID and CollectionCategory keys as cancelDoCareHttp
            // plus CareType, each int turned into text.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", RelationID);
            list.put("CareType", String.valueOf(CareType));
            list.put("CollectionCategory", String.valueOf(CollectionCategory));

            HttpHelper.send(HttpParam.URL.DO_CARE,list,http,HttpParam.ID.DO_CARE,true);
        }

        //评论上拉加载更多
        public static void pagerComment(String RelationID,int pageIndex,HttpResponseListener http){
            // RelationID is stored unchecked; only the page number varies between calls for the
            // same item.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", RelationID);
            list.put("pageIndex", String.valueOf(pageIndex));
            // CommentType is fixed at "0" whatever the caller wants, so this method cannot page
            // other comment types.
            list.put("CommentType", "0");
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_GETUSERCOMMENTBYPAGER,list,http,HttpParam.ID.GIRLFRIEND_GETUSERCOMMENTBYPAGER,false);
        }
    }

    /**
     * Holds a single parameterless advert request.
     */
    public static class AdvertDetail
    {
        //获取广告详情
        public static void getAdvertDetail(HttpResponseListener http){

            // Passes null for the map and false for the flag.
            HttpHelper.send(HttpParam.URL.ADVERTDETAIL_GETADVERTDETAIL,null, http,HttpParam.ID.ADVERTDETAIL_GETADVERTDETAIL,false);
        }
    }

    /**
     * Calls for strategy categories, strategies by category, self-check items and saving a result.
     */
    public static class DiagnosisCommon {

        //根据类型ID获取方案
        public static void findDiseaseStrategyByTypeID(String CategoryId,HttpResponseListener http){
            // The category id is the only key and is stored as given.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("CategoryId", CategoryId);
            HttpHelper.send(HttpParam.URL.AUTO_DISEASESTRATEGYINFO,list, http,HttpParam.ID.AUTO_DISEASESTRATEGYINFO,false);

        }

        //获取方案分类
        public static void findDiseaseStrategyCategory(HttpResponseListener http){
            // Parameterless call, but unlike most parameterless calls here it passes true as the
            // flag.
            HttpHelper.send(HttpParam.URL.AUTO_DISEASESTRATEGYCATEGORY,null, http,HttpParam.ID.AUTO_DISEASESTRATEGYCATEGORY,true);
        }

        //保存诊断结果
        public static void saveDiagnosisResult(String optionsId,String ResultId ,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The argument named optionsId is sent under the key DiagnosisId, so the key, not the
            // parameter name, is what the server reads.
            list.put("DiagnosisId", optionsId);
            list.put("ResultId", ResultId);
            HttpHelper.send(HttpParam.URL.SAVE_RESULT,list,http,HttpParam.ID.SAVE_RESULT,true);
        }

        //获取自查项
        public static void findAllDiagnosis(String versionNo,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The caller's version number goes under VersionNo; the URL and ID constants here use
            // mixed case, GetOptions, unlike the rest of the file.
            list.put("VersionNo", versionNo);
            HttpHelper.send(HttpParam.URL.GetOptions, list, http,HttpParam.ID.GetOptions,true);
        }
    }

    /**
     * Holds one lookup by hospital ID.
     */
    public static class HospitalCommon {
        //获取医院是否干证
        public static void getHospitalIsPJ(String ID,HttpResponseListener http){
            // Sends only ID with a false flag.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ID", ID);
            HttpHelper.send(HttpParam.URL.HOSPITAL_GETHOSPIAALISPJ,list, http,HttpParam.ID.HOSPITAL_GETHOSPIAALISPJ,false);
        }

    }

    /**
     * Tribe, tribe-topic and tribe-comment calls; most use a false flag, while deletes, creation,
     * update and the permission check use true.
     */
    public static class TribeCommon {

        //删除
        public static void deleteTribeMessage(String ID,HttpResponseListener http){
            // The ID key is uppercase here and is stored unchecked.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ID", ID);
            HttpHelper.send(HttpParam.URL.TRIBE_DELETEUSERCOMMENTLOG, list, http,HttpParam.ID.TRIBE_DELETEUSERCOMMENTLOG,false);
        }

        //根据标签ID和分页获取话题
        public static void getTopicByLable(String id,int pageIndex,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // This endpoint gets a lowercase id key, unlike the ID and TribeId keys used elsewhere
            // in this class.
            list.put("id", id);
            list.put("pageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.TRIBE_GETTOPICBYLABLE, list, http,HttpParam.ID.TRIBE_GETTOPICBYLABLE,false);
        }
        //获取标签接口
        public static void getUserTopicLabel(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.TRIBE_GETUSERTOPICLABEL, null, http,HttpParam.ID.TRIBE_GETUSERTOPICLABEL,false);
        }

        /**
         * Parameterless call to the TRIBE_MYTRIBE_INDEX endpoint with a null map and a false flag.
         */
        public static void getMyTribeIndex(HttpResponseListener http){
            HttpHelper.send(HttpParam.URL.TRIBE_MYTRIBE_INDEX, null, http,HttpParam.ID.TRIBE_MYTRIBE_INDEX,false);
        }

        /**
         * Parameterless call to the recommended-tribe endpoint; passes null and false.
         */
        public static void GetRecommendTribe(HttpResponseListener http){

            HttpHelper.send(HttpParam.URL.TRIBE_GETRECOMMENDTRIBE, null, http,HttpParam.ID.TRIBE_GETRECOMMENDTRIBE,false);
        }
        /**
         * Parameterless call to TRIBE_GETMYTRIBE, a different URL from findMyTribes below, which
         * uses TRIBES_MYTRIBES.
         */
        public static void getMyTribe( HttpResponseListener http){

            HttpHelper.send(HttpParam.URL.TRIBE_GETMYTRIBE, null, http,HttpParam.ID.TRIBE_GETMYTRIBE,false);
        }

        //获取部落类型
        public static void findTribeType(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.TRIBE_TRIBECATEGORY,null,http,HttpParam.ID.TRIBE_TRIBECATEGORY,false);
        }

        //上传分享次数
        public static void setRecordShareCount(String relationID,HttpResponseListener http){
            // The id of the shared item goes under RelationID.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", relationID);
            HttpHelper.send(HttpParam.URL.TRIBE_RECORDSHARECOUNT,list,http,HttpParam.ID.TRIBE_RECORDSHARECOUNT,false);
        }

        //分页获取兴趣部落热门话题列表
        public static void findHotList(int pageIndex,HttpResponseListener http){
            // This findHotList overload takes a page number and calls TRIBE_GETHOTTOPIC; the
            // parameterless overload below calls a different URL, so the two are not paged and
            // unpaged forms of one request.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("pageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.TRIBE_GETHOTTOPIC,list,http,HttpParam.ID.TRIBE_GETHOTTOPIC,false);
        }

        //兴趣部落热门部落 显示在头部
        public static void findHotList(HttpResponseListener http){
             // Parameterless overload; sends null to GET_GUIMI_HOTLIST.
             HttpHelper.send(HttpParam.URL.GET_GUIMI_HOTLIST,null,http,HttpParam.ID.GET_GUIMI_HOTLIST,false);
        }

        //兴趣部落获取顶部图片
        public static void GetBanners(int bannerTypeId,HttpResponseListener http){
            // The banner type is an int sent as text under BannerTypeId.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("BannerTypeId", String.valueOf(bannerTypeId));
            HttpHelper.send(HttpParam.URL.GET_GUIMI_TOP_IMAGE,list,http,HttpParam.ID.GET_GUIMI_TOP_IMAGE,false);

        }

        //删除自己发的话题
        public static void deleteTopic(String topicId,HttpResponseListener http){
            // Deleting a topic passes true as the flag, as the other delete calls in this class
            // do, apart from deleteTribeMessage.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TopicId", topicId);
            HttpHelper.send(HttpParam.URL.TRIBE_DELETETOPIC,list,http,HttpParam.ID.TRIBE_DELETETOPIC,true);
        }

        //删除评论
        public static void deleteTopicComment(String commentId,HttpResponseListener http){
            // The comment id is the only key.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("CommentId", commentId);
            HttpHelper.send(HttpParam.URL.GIRLFRIEND_DELETEUSERCOMMENT,list,http,HttpParam.ID.GIRLFRIEND_DELETEUSERCOMMENT,true);
        }

        //圈子加入用户部落
        public static void joinTribe(String tribeID,HttpResponseListener http){
            // The tribe id goes under TribeID with an uppercase D, whereas the next few methods
            // use TribeId.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeID", tribeID);
            HttpHelper.send(HttpParam.URL.JOINTRIBE,list,http,HttpParam.ID.JOINTRIBE,false);
        }

        //获取我加入的部落
        public static void findMyTribes(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.TRIBES_MYTRIBES,null,http,HttpParam.ID.TRIBES_MYTRIBES,false);
        }

        //更新部落最后访问时间
        public static void updateTribesTime(String TribeId,String Category,HttpResponseListener http){
            // Category is a String here and is sent unchanged, with no conversion.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", TribeId);
            list.put("Category", Category);
            HttpHelper.send(HttpParam.URL.TRIBES_VISITTRIBE,list,http,HttpParam.ID.TRIBES_VISITTRIBE,false);
        }

        //获取热门部落
        public static void findHotTribes(HttpResponseListener http){
            HttpHelper.send(HttpParam.URL.GET_GUIMI_HOTTRIBE,null,http,HttpParam.ID.GET_GUIMI_HOTTRIBE,false);
        }

        //退出部落
        public static void exisTribe(String TribeId,HttpResponseListener http){
            // Leaving a tribe sends only TribeId with a false flag.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", TribeId);
            HttpHelper.send(HttpParam.URL.TRIBES_EXITTRIBE,list,http,HttpParam.ID.TRIBES_EXITTRIBE,false);
        }

        //首页部分 获取我加入的部落信息，未读消息 获取我的部落最新的一条消息
        public static void findNotReaderMessageCount(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.TRIBES_MESSAGECOUNT,null,http,HttpParam.ID.TRIBES_MESSAGECOUNT,false);
        }

        //获取部落分类
        public static void findTribeCategory(HttpResponseListener http){
            // Parameterless call; it uses TRIBES_GETTRIBECATEGORY, while findTribeType above uses
            // TRIBE_TRIBECATEGORY.
            HttpHelper.send(HttpParam.URL.TRIBES_GETTRIBECATEGORY,null,http,HttpParam.ID.TRIBES_GETTRIBECATEGORY,false);
        }

        //查询是否有权限创建部落
        public static void findGetMyTribeInfo(HttpResponseListener http){
            // Parameterless call that passes true as the flag.
            HttpHelper.send(HttpParam.URL.TRIBES_GETMYTRIBEINFO,null,http,HttpParam.ID.TRIBES_GETMYTRIBEINFO,true);
        }

        //创建部落
        public static void createTribe(String name,String categoryid,String intro,String logo,HttpResponseListener http){
            // The lowercase keys name, categoryid, intro and logo are what this endpoint reads;
            // all four are stored unchecked.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("name", name);
            list.put("categoryid", categoryid);  //部落分类id
            list.put("intro", intro);
            list.put("logo", logo); //部落logo
            HttpHelper.send(HttpParam.URL.TRIBES_CREATETRIBES,list,http,HttpParam.ID.TRIBES_CREATETRIBES,true);
        }

        //修改部落信息
        public static void updateTribe(String TribeID,String name,String categoryid,String intro,String logo,HttpResponseListener http){
            // Same fields as createTribe plus TribeID, so an update sends every field again rather
            // than only the changed ones.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeID", TribeID);
            list.put("name", name);
            list.put("categoryid", categoryid);  //部落分类id
            list.put("intro", intro);
            list.put("logo", logo); //部落logo
            HttpHelper.send(HttpParam.URL.TRIBES_UPDATETRIBE,list,http,HttpParam.ID.TRIBES_UPDATETRIBE,true);
        }

        //获取部落的信息
        public static void findTribeInfo(String tribeId,HttpResponseListener http){
            // Sends the same TribeId key as findTribeInfoByTribeID below but to
            // TRIBES_GETTRIBECARD, a different URL.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", tribeId);
            HttpHelper.send(HttpParam.URL.TRIBES_GETTRIBECARD,list,http,HttpParam.ID.TRIBES_GETTRIBECARD,false);
        }

        //通过部落ID获取部落信息
        public static void findTribeInfoByTribeID(String tribeId,HttpResponseListener http){
            // Identical map to findTribeInfo; only the URL and ID constants differ.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", tribeId);
            HttpHelper.send(HttpParam.URL.TRIBES_GETTRIBEBYID,list,http,HttpParam.ID.TRIBES_GETTRIBEBYID,false);
        }

        //分页获取该部落下的话题列表
        public static void pagerTribeTopic(String tribeId,int pageIndex,String CreateDate,HttpResponseListener http){
            // The page size is fixed at "20" and the page number is sent as text.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("TribeId", tribeId);
            list.put("pageIndex", pageIndex+"");
            list.put("pageSize", "20");
            // On the first page CreateDate is sent as an empty string and the argument is ignored,
            // so callers may pass null for page 1.
            if(pageIndex==1)
            {
               list.put("CreateDate","");
            }else
            {
                // For any later page the caller's CreateDate is sent as given; passing 2 with the
                // last item's date asks for the next 20 after it.
                list.put("CreateDate",CreateDate);
            }
            HttpHelper.send(HttpParam.URL.TRIBES_GETTOPICBYTRIBEID,list,http,HttpParam.ID.TRIBES_GETTOPICBYTRIBEID,false);
        }

        //分页获取话题评论
        public static void findTopicComment(int pageIndex,HttpResponseListener http){
            // Only the page number is sent; no topic id is part of this request.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.TRIBES_GETTOPICCOMMENT,list,http,HttpParam.ID.TRIBES_GETTOPICCOMMENT,false);
        }

        //设置评论已读
        public static void setCommentRead(String RelationID,HttpResponseListener http){
            // Marking comments read sends the related id under RelationID with a false flag.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", RelationID);
            HttpHelper.send(HttpParam.URL.TRIBES_SETCOMMENTREAD,list,http,HttpParam.ID.TRIBES_SETCOMMENTREAD,false);
        }

        //根据类型ID获取部落列表
        public static void pagerTribesByCategory(String categoryId,int pageIndex,HttpResponseListener http){
            // The category id and the page number as text are both always sent.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("CategoryId", categoryId);
            list.put("pageIndex", pageIndex+"");
            HttpHelper.send(HttpParam.URL.TRIBES_GETTRIBESBYCATEGORY,list,http,HttpParam.ID.TRIBES_GETTRIBESBYCATEGORY,false);
        }

        //通过ID获取知识详情
        public static void findKnowledgeDetailByID(String ID,HttpResponseListener http){
            // The argument named ID is sent under KnowledgeID, with the flag set to true.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("KnowledgeID", ID);
            HttpHelper.send(HttpParam.URL.GET_KNOWLEDGE_DETAIL_BY_ID,list,http,HttpParam.ID.GET_KNOWLEDGE_DETAIL_BY_ID,true);
        }
    }

    /**
     * Personal follows, comments, topics, messages, diagnosis results, the discovery feed,
     * feedback, score and version check.
     */
    public static class UserCenterCommon
    {
        //删除个人关注
        public static void deletePersonCare(String collectionID,HttpResponseListener http){
            // The collection id is the only key; the flag is true.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("CollectionID", collectionID);
            HttpHelper.send(HttpParam.URL.USER_CENTER_DEL_PERSON_CARE,list,http,HttpParam.ID.USER_CENTER_DEL_PERSON_CARE,true);
        }

        //获取个人关注
        public static void findPersonCare(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_PERSON_CARE,null,http,HttpParam.ID.USER_CENTER_GET_PERSON_CARE,false);
        }

        //删除个人评论
        public static void deletePersonComment(String commentID,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The comment id goes under CommentID; the flag is true.
            list.put("CommentID", commentID);
            HttpHelper.send(HttpParam.URL.USER_CENTER_DEL_PERSON_COMMENT,list,http,HttpParam.ID.USER_CENTER_DEL_PERSON_COMMENT,true);
        }

        //删除个人话题
        public static void deletePersonTopic(String topicId,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The key topicId is lowercase here, unlike TopicId in TribeCommon.deleteTopic, and
            // this delete passes false as the flag.
            list.put("topicId", topicId);
            HttpHelper.send(HttpParam.URL.USER_CENTER_DEL_PERSON_TOPIC,list,http,HttpParam.ID.USER_CENTER_DEL_PERSON_TOPIC,false);
        }

        //获取个人评论
        public static void findPersonComment(HttpResponseListener http){
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_PERSON_COMMENT,null,http,HttpParam.ID.USER_CENTER_GET_PERSON_COMMENT,false);
        }

        //获取个人话题
        public static void findPersonTopic(HttpResponseListener http){
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_PERSON_TOPIC,null,http,HttpParam.ID.USER_CENTER_GET_PERSON_TOPIC,false);
        }

        //分页获取发现列表
        public static void findFound(int pageIndex,HttpResponseListener http){
            // AppType is fixed at "1" and IsBanner at "0" so this request returns the feed, while
            // findFoundBanner sends IsBanner "1" to another URL.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("AppType", "1");
            list.put("IsBanner", "0");
            list.put("PageIndex", String.valueOf(pageIndex));
            HttpHelper.send(HttpParam.URL.USER_FOUND,list,http,HttpParam.ID.USER_FOUND,false);
        }

        //获取发现的banner
        public static void findFoundBanner(HttpResponseListener http){
            // The banner request fixes PageIndex at "1", so only the first page of banners can be
            // asked for.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("AppType", "1");
            list.put("IsBanner", "1");
            list.put("PageIndex", "1");
            HttpHelper.send(HttpParam.URL.USER_FOUND_BANNER,list,http,HttpParam.ID.USER_FOUND_BANNER,false);
        }

        //删除系统消息
        public static void deleteSystemMessage(String id,HttpResponseListener http){
            // The message id goes under a lowercase id key.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("id", id);
            HttpHelper.send(HttpParam.URL.USER_DELETE_SYSTEM_MESSAGE,list,http,HttpParam.ID.USER_DELETE_SYSTEM_MESSAGE,false);
        }

        //获取系统消息数量
        public static void findUserHomeInfoNews(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.USERCENTER_GETSYSMSGCOUNT,null,http,HttpParam.ID.USERCENTER_GETSYSMSGCOUNT,false);
        }

        //获取用户信息列表
        public static void findUserList(String userListStr,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // userListStr is sent as one string under UserListStr; any list format it holds is
            // built by the caller.
            list.put("UserListStr", userListStr);
            HttpHelper.send(HttpParam.URL.USER_GET_USERINFO_LIST,list,http,HttpParam.ID.USER_GET_USERINFO_LIST,false);
        }

        //删除自查结果
        public static void deleteUserAutoResult(String id,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The result id goes under the uppercase key ID.
            list.put("ID", id);
            HttpHelper.send(HttpParam.URL.USER_AUTO_DELETE_RESULT,list,http,HttpParam.ID.USER_AUTO_DELETE_RESULT,false);
        }

        //获取自查结果
        public static void findUserAutoResult(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.USER_AUTO_RESULT,null,http,HttpParam.ID.USER_AUTO_RESULT,false);
        }

        //分页获取系统消息
        public static void findSystemMessage(int pageIndex,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // Besides the page number, appType is fixed at "1"; note the lowercase a, unlike the
            // AppType key in findFound.
            list.put("pageIndex", String.valueOf(pageIndex));
            list.put("appType", "1");
            HttpHelper.send(HttpParam.URL.USER_GET_SYSTEM_MESSAGE,list,http,HttpParam.ID.USER_GET_SYSTEM_MESSAGE,false);
        }

        //自动登陆
        public static void UserLoginByUserID(HttpResponseListener http){
            // Sends no parameters at all, so the request carries no id or credentials in its map.
            HttpHelper.send(HttpParam.URL.USER_APPAUTO_LOGIN,null,http,HttpParam.ID.USER_APPAUTO_LOGIN,false);
        }

        //检查个人消息
        public static void checkPersonMsg(HttpResponseListener http){
            // Parameterless call with null map and false flag.
            HttpHelper.send(HttpParam.URL.USER_CENTER_CHECK_PERSON_MSG,null,http,HttpParam.ID.USER_CENTER_CHECK_PERSON_MSG,false);
        }

        //发送意见反馈
        public static void sendFeedback(String content,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The feedback text is the only key and is sent unchecked, with the flag set to true.
            list.put("Content", content);
            HttpHelper.send(HttpParam.URL.USER_CENTER_SEND_FEEDBACK,list,http,HttpParam.ID.USER_CENTER_SEND_FEEDBACK,true);
        }

        //获取用户总积分
        public static void findUserTotalScore(HttpResponseListener http){
            // Parameterless call that passes true as the flag.
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_USER_TOTAL_SCORE,null,http,HttpParam.ID.USER_CENTER_GET_USER_TOTAL_SCORE,true);
        }

        //设置系统消息已读
        public static void setSystemMsgIsRead(HttpResponseListener http){
            // Parameterless call that passes true; no message id is sent.
            HttpHelper.send(HttpParam.URL.USER_CENTER_SET_SYSTEM_MSG_ISREAD,null,http,HttpParam.ID.USER_CENTER_SET_SYSTEM_MSG_ISREAD,true);
        }

        //获取个人消息
        public static void findPersonMessage(HttpResponseListener http){
            // Parameterless call that passes true as the flag.
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_PERSON_MESSAGE,null,http,HttpParam.ID.USER_CENTER_GET_PERSON_MESSAGE,true);
        }

        //获取用户的诊断结果
        public static void findDiagnosisResultByUser(HttpResponseListener http){
            // Parameterless call that passes true as the flag.
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_DIAGNOSIS_RESULT,null,http,HttpParam.ID.USER_CENTER_GET_DIAGNOSIS_RESULT,true);
        }

        //通过ID获取诊断结果
        public static void findUserDiagnosisByID(String diagnosisID,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The diagnosis id is the only key; the flag is true.
            list.put("DiagnosisID", diagnosisID);
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_DIAGNOSIS_RESULT_BY_ID,list,http,HttpParam.ID.USER_CENTER_GET_DIAGNOSIS_RESULT_BY_ID,true);
        }

        //通过ID删除诊断结果
        public static void delUserDiagnosisByID(String diagnosisID,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // Same map as findUserDiagnosisByID; only the URL and ID constants differ.
            list.put("DiagnosisID", diagnosisID);
            HttpHelper.send(HttpParam.URL.USER_CENTER_DELETE_DIAGNOSIS_RESULT_BY_ID,list,http,HttpParam.ID.USER_CENTER_DELETE_DIAGNOSIS_RESULT_BY_ID,true);
        }

        //检查版本
        public static void checkVersion(HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // Sends only apptype "1" and no current version number, unlike
            // UsersCommon.checkAppUpdate, which adds VersionNo.
            list.put("apptype", "1");
            HttpHelper.send(HttpParam.URL.USER_CENTER_CHECK_VERSION,list,http,HttpParam.ID.USER_CENTER_CHECK_VERSION,true);
        }
    }

    /**
     * Holds the report call.
     */
    public static class UserReportCommon
    {
        //用户举报对外接口
        public static void userRporOutDto(String RelationID,int ReportType,String ToReportUserId,String ReportClass,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("RelationID", RelationID);
            // ReportType is an int made into text, while ReportClass is already a String and goes
            // through unchanged.
            list.put("ReportType", ReportType+"");
            list.put("ToReportUserId", ToReportUserId);
            list.put("ReportClass", ReportClass);
            HttpHelper.send(HttpParam.URL.USERREPORT_USERRPOROUTDTO,list,http,HttpParam.ID.USERREPORT_USERRPOROUTDTO,true);
        }
    }

    /**
     * Login, registration, verification codes, password changes, profile updates, location and
     * push-state calls.
     */
    public static class UsersCommon
    {
         //绑定手机
        public  static  void bindPhone(String ContactPhone,String VerifyCode,String IntegrateId,HttpResponseListener http,Context context){
            // The phone, code and third-party id are sent together with the caller's Context
            // passed to HttpHelper.send.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("ContactPhone", ContactPhone);
            list.put("VerifyCode", VerifyCode);
            list.put("IntegrateId", IntegrateId);
            HttpHelper.send(HttpParam.URL.USERS_BINDPHONE,list,http,HttpParam.ID.USERS_BINDPHONE,true,context);
        }

        //获取用户经纬度地址
        public static void getUserLocation(String lat,String lng,HttpResponseListener http) {
            HashMap<String, String> list = new HashMap<String, String>();
            // Latitude and longitude arrive as strings and are sent unchanged.
            list.put("lat", lat);
            list.put("lng", lng);
            HttpHelper.send(HttpParam.URL.USERS_GETUSERLOCATION, list, http, HttpParam.ID.USERS_GETUSERLOCATION, false);
        }

        //添加定位
        public static void insertLocation(double lat,double lng,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The doubles are turned into text with String.valueOf, so 31.25 is sent as "31.25".
            list.put("lat", String.valueOf(lat));
            list.put("lng", String.valueOf(lng));
            // MobileID is read from the uuid field of SisterApplication.getInstance() when the
            // method runs, so its value is whatever that field holds at that moment.
            list.put("MobileID", SisterApplication.getInstance().uuid);
            HttpHelper.send(HttpParam.URL.USERS_INSERTLOCATION,list,http,HttpParam.ID.USERS_INSERTLOCATION,false);
        }

        //获取所有推荐人
        public static void getAllShareChannl(String id,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // The id goes under the uppercase key ID.
            list.put("ID", id);
            HttpHelper.send(HttpParam.URL.USERS_GETALLSHARECHANNL,list, http,HttpParam.ID.USERS_GETALLSHARECHANNL,false);
        }

        //第三方登陆
        public static void appIntegrateLogin(String NickName,String ImgUrl,int RegisterType,String UserSex,String IntegrateId,String Accesstoken,HttpResponseListener http){

            // All six values are stored unchecked; RegisterType is the only number and is sent as
            // text.
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("NickName", NickName);
            list.put("ImgUrl", ImgUrl);
            list.put("RegisterType", String.valueOf(RegisterType));
            list.put("UserSex", UserSex);
            list.put("IntegrateId", IntegrateId);
            list.put("Accesstoken", Accesstoken);
            HttpHelper.send(HttpParam.URL.USERS_APPINTEGRATELOGIN,list,http,HttpParam.ID.USERS_APPINTEGRATELOGIN,false);
        }

        //初始化配置数据
        public static void getAttrConfigList(String VersionNo,HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // The caller's version number goes under VersionNo.
            list.put("VersionNo", VersionNo);
            HttpHelper.send(HttpParam.URL.USER_GETATTRCONFIGLIST,list,http,HttpParam.ID.USER_GETATTRCONFIGLIST,false);
        }

        //jpush在线
        public static void setJPushIsOnLine(int IsLogin,String JpushID,HttpResponseListener http){

            HashMap<String, String> list=new  HashMap<String, String>();
            // IsLogin is an int sent as text, so 1 becomes "1" and 0 becomes "0".
            list.put("IsLogin", String.valueOf(IsLogin));
            list.put("JpushID", JpushID);
            HttpHelper.send(HttpParam.URL.USER_JPUSHLOGIN,list,http,HttpParam.ID.USER_JPUSHLOGIN,false);
        }

        //发现列表显示
        public  static  void isShowFound(HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // apptype is fixed at "1"; VersionNo is read from engine_version_code on the
            // application instance at call time, not passed in.
            list.put("apptype", "1");
            list.put("VersionNo", SisterApplication.getInstance().engine_version_code+"");
            HttpHelper.send(HttpParam.URL.USER_ISSHOW_FOUND, list, http, HttpParam.ID.USER_ISSHOW_FOUND, false);
        }

        /**
         * A counter request whose map holds only the values that are set; Type and Category are
         * required, the rest optional.
         */
        public static void addCounter(String ID,String RelationID,int Count,int type,int Category,HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // ID and RelationID are added only when StringUtils.isEmpty is false, so passing null
            // or an empty string for either drops that key.
            if(!StringUtils.isEmpty(ID)){list.put("ID", ID);}
            if(!StringUtils.isEmpty(RelationID)){list.put("RelationID", RelationID);}
            // Count is left out when it is zero, so a call with Count 0 sends no Count key at all,
            // while a Count of 5 is sent as "5".
            if(Count!=0){list.put("Count", String.valueOf(Count));}
            // Type and Category are added on every call, even when they are zero.
            list.put("Type", String.valueOf(type));
            list.put("Category", String.valueOf(Category));
            HttpHelper.send(HttpParam.URL.USER_ADDCOUNTER, list, http, HttpParam.ID.USER_ADDCOUNTER, false);
        }

        //检查更新
        public static void checkAppUpdate ( int curr_versionCode, HttpResponseListener http){

            HashMap<String, String> list=new  HashMap<String, String>();
            // Unlike checkVersion, the caller supplies the current version code, sent as text, so
            // 27 goes out as "27".
            list.put("apptype", "1");
            list.put("VersionNo", curr_versionCode+"");
            HttpHelper.send(HttpParam.URL.USER_CHECK_APP_UPDATE,list,http,HttpParam.ID.USER_CHECK_APP_UPDATE,false);
        }
        //更新个人信息
        public static void updateUserInfo (String nickName,String age,String fullCityName,String cityId,String constellationName,String constellationID,String specialty,HttpResponseListener http){

            // Only fields that pass the StringUtils.isEmpty test are sent, so callers can change
            // one field by passing empty values for the rest.
            HashMap<String, String> list=new  HashMap<String, String>();
            // For example, a nickname with every other argument null yields a map holding only
            // NickName.
            if(!StringUtils.isEmpty(nickName)){list.put("NickName", nickName);}
            if(!StringUtils.isEmpty(age)){list.put("Age", age);}
            if(!StringUtils.isEmpty(fullCityName)){list.put("FullCityName", fullCityName);}
            if(!StringUtils.isEmpty(cityId)){list.put("CityId", cityId);}
            if(!StringUtils.isEmpty(constellationName)){list.put("ConstellationName", constellationName);}
            if(!StringUtils.isEmpty(constellationID)){list.put("ConstellationID", constellationID);}
            if(!StringUtils.isEmpty(specialty)){list.put("Specialty", specialty);}
            HttpHelper.send(HttpParam.URL.USER_UPDATE_INFO,list,http,HttpParam.ID.USER_UPDATE_INFO,true);
        }
        //读取省市区
        public static void findRegionTree(String NodeId,HttpResponseListener http){
            HashMap<String, String> list=new  HashMap<String, String>();
            // NodeId is added only when it is not empty; an empty or null node id sends an empty
            // map, not null.
            if(!StringUtils.isEmpty(NodeId)){list.put("NodeId", NodeId);}

            HttpHelper.send(HttpParam.URL.USER_GET_REGION_TREE, list, http, HttpParam.ID.USER_GET_REGION_TREE, true);
        }

        //上传头像
        public static void uploadUserHead (String photoContent, String photoExt, HttpResponseListener http) {
            HashMap<String, String> list = new HashMap<String, String>();
            // The photo content and its extension are sent as two strings; any encoding of the
            // content is done by the caller.
            list.put("PhotoContent", photoContent);
            list.put("PhotoExt", photoExt);
            HttpHelper.send(HttpParam.URL.USER_UPDATE_PHOTO, list, http, HttpParam.ID.USER_UPDATE_PHOTO, true);
        }

        //获取用户个人主页常规信息
        public static void findUserHomeInfo(boolean isShow,HttpResponseListener http) {
            // The caller picks the flag through isShow; no parameters are sent.
            HttpHelper.send(HttpParam.URL.USER_CENTER_GET_USER_HOME, null, http,HttpParam.ID.USER_CENTER_GET_USER_HOME,isShow);
        }
        //登陆
        public static void userLogin(String login_mobile, String loginPassword, HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // The mobile number and password go under Mobile and Password with the flag set to
            // true.
            list.put("Mobile", login_mobile);
            list.put("Password", loginPassword);
            HttpHelper.send(HttpParam.URL.USER_LOGIN, list,  http, HttpParam.ID.USER_LOGIN, true);
        }

        //重置密码
        public static void resetPassword(String register_mobile,String verify_code,String password,HttpResponseListener http,Context context){
            HashMap<String, String> list=new  HashMap<String, String>();
            // Resetting uses the same three keys as userRegister and also passes the Context
            // through to HttpHelper.send.
            list.put("Mobile", register_mobile);
            list.put("VerifyCode", verify_code);
            list.put("Password", password);
            HttpHelper.send(HttpParam.URL.USERS_RESETPASSWORD, list, http, HttpParam.ID.USERS_RESETPASSWORD, true, context);

        }
        //注册
        public static void userRegister(String register_mobile,String verify_code,String password, HttpResponseListener http,Context context)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // Same keys as resetPassword; only the URL and ID constants differ.
            list.put("Mobile", register_mobile);
            list.put("VerifyCode", verify_code);
            list.put("Password", password);
            HttpHelper.send(HttpParam.URL.USER_REGISTER, list, http, HttpParam.ID.USER_REGISTER, true,context);
        }

        //判断手机号是否被注册过
        public static  void mobileIsRegister(String Mobile,HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // Only the mobile number is sent, with the flag set to true.
            list.put("Mobile", Mobile);
            HttpHelper.send(HttpParam.URL.IS_REGISTER, list, http, HttpParam.ID.IS_REGISTER, true);
        }

        //注册获取验证码
        public  static void findVerifyCode(String mobile_number,int SceneType,HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            list.put("Mobile", mobile_number);
            // SceneType is an int sent as text, so one method serves every place a code is
            // requested.
            list.put("SceneType", String.valueOf(SceneType));
            HttpHelper.send(HttpParam.URL.USER_REGISTER_GETVERIFYCODE, list, http, HttpParam.ID.USER_REGISTER_GETVERIFYCODE, false);
        }

        //获取用户个人中心详细信息
        public static void findUserInfoByID(HttpResponseListener http)
        {
            // This findUserInfoByID overload sends no parameters and passes true; the String
            // overload below sends searchUserId and passes false.
            HttpHelper.send(HttpParam.URL.USER_GET_INFO, null, http, HttpParam.ID.USER_GET_INFO, true);
        }

        //通过用户ID获取用户信息
        public static void findUserInfoByID(String searchUserId,HttpResponseListener http)
        {
            HashMap<String, String> list=new  HashMap<String, String>();
            // The key searchUserId starts lowercase and is stored unchecked.
            list.put("searchUserId", searchUserId);
            HttpHelper.send(HttpParam.URL.USER_GET_INFOBYID, list, http, HttpParam.ID.USER_GET_INFOBYID, false);
        }

        //修改密码
        public static void SetPwdByOldPwd(String str_old_pwd,String str_new_pwd,HttpResponseListener http)
        {
           // The old and new passwords are sent together under OldPassword and NewPassword, with
           // the flag set to true.
           HashMap<String, String> list=new  HashMap<String, String>();
            list.put("OldPassword", str_old_pwd);
            list.put("NewPassword", str_new_pwd);
            HttpHelper.send(HttpParam.URL.USER_UPDATE_PWD, list, http, HttpParam.ID.USER_UPDATE_PWD, true);
        }
    }
}
