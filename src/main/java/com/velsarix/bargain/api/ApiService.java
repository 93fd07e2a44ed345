package com.velsarix.bargain.api;

import com.velsarix.bargain.entity.Appealentity;
import com.velsarix.bargain.entity.Clickonorderentity;
import com.velsarix.bargain.entity.Codeentity;
import com.velsarix.bargain.entity.Contactentity;
import com.velsarix.bargain.entity.Loginentity;
import com.velsarix.bargain.entity.Messageentity;
import com.velsarix.bargain.entity.Myreleaseentity;
import com.velsarix.bargain.entity.Mytaskentity;
import com.velsarix.bargain.entity.Receiveentity;
import com.velsarix.bargain.entity.Reviewedentity;
import com.velsarix.bargain.entity.Taskdetailsentity;
import com.velsarix.bargain.entity.Tasklistentity;
import com.velsarix.bargain.entity.UserInfoentity;
import com.velsarix.bargain.entity.Versionentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Description: 后台服务器请求地址
 */
public interface ApiService {
    // 获取手机验证码
    @FormUrlEncoded
    @POST("/Weituyun/Login/sendVerifyMsg")
    Observable<Codeentity> getcode(@Field("phone") String phonenum);

    // 登录
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/register")
    Observable<Loginentity> login(
            @Field("phone") String Num,
            @Field("verifyCode") String code,
            @Field("appStore") String appstore,
            @Field("facilityNum") String facilityNum,
            @Field("downloadSource") String downloadSource,
            @Field("apppackageName") String apppackageName,
            @Field("appversionNum") String appversionNum,
            @Field("phoneBrand") String phoneBrand,
            @Field("mobilephoneModels") String mobilephoneModels,
            @Field("phoneserialNum") String phoneserialNum,
            @Field("joinType") String jointype);

    // 一键登录
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/quickLogin")
    Observable<Loginentity> quickLogin(
            @Field("access_token") String access_token,
            @Field("appStore") String appanStore,
            @Field("facilityNum") String facilityNum,
            @Field("downloadSource") String downloadSource,
            @Field("apppackageName") String apppackageName,
            @Field("appversionNum") String appversionNum,
            @Field("phoneBrand") String phoneBrand,
            @Field("mobilephoneModels") String mobilephoneModels,
            @Field("phoneserialNum") String phoneserialNum,
            @Field("joinType") String jointype
    );

    // 版本更新
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/updateVersion")
    Observable<String> setversion(@Field("versionNumber") String code, @Field("updateContent") String content, @Field("joinType") String joinType);

    // 版本查看
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/getSoftware")
    Observable<Versionentity> getversion(@Field("joinType") String joinType);

    // 获取用户信息
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/obtainUserInfo")
    Observable<UserInfoentity> getUserInfo(@Field("userToken") String userToken, @Field("joinType") String joinType);

    // 登出
    @FormUrlEncoded
    @POST("/Weituyun/User/logout")
    Observable<String> logout(
            @Field("userToken") String userToken,
            @Field("facilityNum") String facilityNum);

    // 首页渠道统计
    @FormUrlEncoded
    @POST("/Weituyun/Log/addOpenAPP")
    Observable<String> addOpenAPP(
            @Field("userID") String userID,
            @Field("appStore") String appStore,
            @Field("status") String status,
            @Field("sourceName") String sourceName,
            @Field("source") String source,
            @Field("version") String version,
            @Field("ip") String ip,
            @Field("model") String model,
            @Field("equipmentNo") String equipmentNo);

    // 意见反馈
    @FormUrlEncoded
    @POST("/Weituyun/User/addSuggestions")
    Observable<Codeentity> addSuggestions(
            @Field("userToken") String userTaken,
            @Field("content") String content,
            @Field("resourceUrl1") String resourceUrl);

    //客服二维码获取
    @GET("/Weituyun/Salewxcode/getkefuWx")
    Observable<Contactentity> getCode();

    //业务经理二维码获取
    @FormUrlEncoded
    @POST("/Weituyun/Salewxcode/getSaleCode")
    Observable<Contactentity> getSaleCode(@Field("joinType") String joinTpe, @Field("userToken") String userToken);


    //获取任务
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/getTaskList")
    Observable<Tasklistentity> gettask(@Field("userToken") String userToken,
                                       @Field("pageIndex") String pageIndex,
                                       @Field("pageSize") String pageSize,
                                       @Field("taskType") String taskType);


    /***
     *   任务详情
     * @param userToken
     * @param taskID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/taskDetails")
    Observable<Taskdetailsentity> gettaskDetails(@Field("userToken") String userToken,
                                                 @Field("taskID") String taskID);

    /***
     * 点击接单
     * @param userToken
     * @param taskID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/clickonOrder")
    Observable<Clickonorderentity> clickonOrder(@Field("userToken") String userToken,
                                                @Field("taskID") String taskID);


    /***
     * 投诉原因查看
     * @param userToken
     * @param receiveID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/complaintCheckReason")
    Observable<Appealentity> complaintCheckReason(@Field("userToken") String userToken,
                                                  @Field("receiveID") String receiveID);

    /***
     * 接口名称：取消接单
     * @param userToken
     * @param receiveID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/giveupOrder")
    Observable<Codeentity> giveupOrder(@Field("userToken") String userToken,
                                       @Field("receiveID") String receiveID);

    /***
     * 接口名称：投诉
     * @param userToken      	是	String
     * @param receiveID		 是	String	用户接单的ID
     * @param complaintContent	是	String	投诉的具体内容
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/complaintOrder")
    Observable<Codeentity> complaintOrder(@Field("userToken") String userToken,
                                          @Field("receiveID") String receiveID,
                                          @Field("complaintContent") String complaintContent);

    /***
     * 接口名称：接单详情查看
     * @param receiveID		 是	String	用户接单的ID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/receiveDetails")
    Observable<Receiveentity> receiveDetails(@Field("receiveID") String receiveID);


    /***
     * 接口名称：用户提交接任务结果
     * @param userToken	String	用户的微信访问凭证
     * @param taskID	String	任务id
     * @param receiveID	String	接单id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/userSubmitTask")
    Observable<Codeentity> userSubmitTask(@Field("userToken") String userToken,
                                          @Field("taskID") String taskID,
                                          @Field("receiveID") String receiveID,
                                          @Field("finishDescription") String finishDescription);


    /***
     * 接口名称：审核-审核名单列表
     * @param taskID	String	任务id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/needAuditList")
    Observable<Reviewedentity> needAuditList(@Field("taskID") String taskID);


    /***
     *   接口名称：修改用户昵称和图像(头像)接口
     * @param userToken	String	用户的微信访问凭证
     * @param nickname	String	用户名称	体现出用户的昵称，支持修改
     * @param headTmg	String	图像	体现出用户的头像，支持修改。返回头像图片URL。
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/editUserName")
    Observable<Codeentity> editUserName(@Field("userToken") String userToken,
                                        @Field("nickname") String nickname,
                                        @Field("headTmg") String headTmg);

    /*****
     * 接口名称：用户任务审核
     * @param userToken	String	用户的微信访问凭证
     * @param receiveID	String	接单id
     * @param orderAudit	String	审核状态
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/doTaskAudit")
    Observable<Codeentity> doTaskAudit(@Field("userToken") String userToken,
                                       @Field("receiveID") String receiveID,
                                       @Field("orderAudit") String orderAudit
    );

    /*****
     * doTaskAudit 审核驳回接口
     * 接口名称：用户任务审核
     * @param userToken	是	String	用户的微信访问凭证
     * @param receiveID	是	String	接单id
     * @param orderAudit	是	String	审核状态  1360	审核结果的状态 -1	审核不通过！
     * @param orderAuditContent   是	String
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/doTaskAudit")
    Observable<Codeentity> doTaskAudit(@Field("userToken") String userToken,
                                       @Field("receiveID") String receiveID,
                                       @Field("orderAudit") String orderAudit,
                                       @Field("orderAuditContent") String orderAuditContent
    );

    /******
     * 接口名称：我的发布任务
     * @param userToken         是	String	用户的微信访问凭证
     * @param pageIndex         是	String	索引
     * @param pageSize          是	String	条数
     * @param auditType         是	String	任务的审核状态  1040任务审核状态	1050审核中	1060已结束	1070进行中
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/getMyIssueTask")
    Observable<Myreleaseentity> getMyIssueTask(@Field("userToken") String userToken,
                                               @Field("pageIndex") String pageIndex,
                                               @Field("pageSize") String pageSize,
                                               @Field("auditType") String auditType
    );


    /******
     * 接口名称：我的接单任务
     * @param userToken         是	String	用户的微信访问凭证
     * @param pageIndex         是	String	索引
     * @param pageSize          是	String	条数
     * @param isFinish          是	String	任务的完成状态	1310任务完成状态	未结算	1320未接单	1330申请提现	1340结算完成	1350任务失败
     *                            s   1230未接单	1240进行中	1250待审核	1260已完成	1270审核不通过	1280提交审核	1290已失败
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/getMyOrderTask")
    Observable<Mytaskentity> getMyOrderTask(@Field("userToken") String userToken,
                                            @Field("pageIndex") String pageIndex,
                                            @Field("pageSize") String pageSize,
                                            @Field("isFinish") String isFinish
    );


    /******
     * 删除任务
     * @param userToken         是	String	用户的微信访问凭证
     * @param taskID         是	String	任务id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/taskDelete")
    Observable<Codeentity> taskDelete(@Field("userToken") String userToken,
                                      @Field("taskID") String taskID
    );

    //用户发布任务
    /********
     * @param userToken     是	String	用户的微信访问凭证
     * @param taskType      是	String	收款金额
     * @param taskName      是	String	任务名称
     * @param limitExplain  是	String	需求说明
     * @param taskNum       是	String	单价
     * @param secendtaskType 是	String	  任务类型(选择一级分类显示二级分类) 转发	关注	支付	公众号	其他
     * @param linkType      是	String	链接类型1480 非公众号 1490公众号
     * @param linkUrl       是	String	链接地址
     * @param validTime     是	String	最长期限
     * @param seconds       是	String	每天审核时间点  单位  时
     * @param customDescription  String	自定义任务说明
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/userReleaseTask")
    Observable<Codeentity> sendReleaseTask(@Field("userToken") String userToken,
                                           @Field("taskType") String taskType,
                                           @Field("taskName") String taskName,
                                           @Field("limitExplain") String limitExplain,
                                           @Field("taskNum") String taskNum,
                                           @Field("secendtaskType") String secendtaskType,
                                           @Field("linkType") String linkType,
                                           @Field("linkUrl") String linkUrl,
                                           @Field("validTime") String validTime,
                                           @Field("seconds") String seconds,
                                           @Field("customDescription") String customDescription);


    /*****
     * 接口名称：获取消息列表
     * @param userToken     是	String	用户的微信访问凭证
     * @param pageIndex  是	String	索引
     * @param pageSize  是	String	条数
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/getMyMessage")
    Observable<Messageentity> getMyMessage(@Field("userToken") String userToken,
                                           @Field("pageIndex") String pageIndex,
                                           @Field("pageSize") String pageSize);


    /*****
     * 接口名称：删除通知消息
     * @param userToken     是	String	用户的微信访问凭证
     * @param messageID  是	String	消息id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/deleteMessage")
    Observable<Codeentity> deleteMessage(@Field("userToken") String userToken,
                                         @Field("messageID") String messageID
    );


    /*****
     * 接口名称：删除接单
     * @param userToken     是	String	用户的微信访问凭证
     * @param receiveID  是	String	接单id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Bargaining/deleteOrder")
    Observable<Codeentity> deleteOrder(@Field("userToken") String userToken,
                                       @Field("receiveID") String receiveID
    );

}
