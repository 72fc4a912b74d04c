/*
 * Wraps the user, promotion, ticket and want-to-see endpoints for the client. Each method copies
 * its arguments into a string map, converting numbers with String.valueOf. It then calls the
 * inherited post or get with the full URL, built from a base in ApiUrls plus a path. The typed
 * listener receives the decoded response bean or the failure. Some calls send a null map when they
 * have no parameters.
 */
package com.torlatro.fffccc.mine.login.api;

import android.text.TextUtils;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.cinema.bean.CinemaCollectBean;
import com.torlatro.fffccc.cinema.bean.CinemaStatusBean;
import com.torlatro.fffccc.cinema.bean.OnlineCityCinemaListBean;
import com.torlatro.fffccc.film.bean.WannaBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneFourBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneThreeBean;
import com.torlatro.fffccc.mine.bean.CheckPhoneTwoBean;
import com.torlatro.fffccc.mine.bean.CouponMemberListBean;
import com.torlatro.fffccc.mine.bean.EditAvatarBean;
import com.torlatro.fffccc.mine.bean.ModifyBirthdayBean;
import com.torlatro.fffccc.mine.bean.OrderListBean;
import com.torlatro.fffccc.mine.bean.SingleResultBean;
import com.torlatro.fffccc.mine.bean.UserCountBean;
import com.torlatro.fffccc.mine.bean.WantHadSeeFilmBean;
import com.torlatro.fffccc.mine.login.bean.ApplyVerifyImgBean;
import com.torlatro.fffccc.mine.login.bean.LoginMsgVerifyCodeBean;
import com.torlatro.fffccc.mine.login.bean.SignoutBean;
import com.torlatro.fffccc.mine.login.bean.ThirdBindMobileBean;
import com.torlatro.fffccc.mine.login.bean.ThirdLoginBean;
import com.torlatro.fffccc.mine.login.bean.ThirdLoginInnerBean;
import com.torlatro.fffccc.mine.login.bean.ThirdMobileCodeBean;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.torlatro.fffccc.mine.login.bean.VerifyImgCodeBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseApi {

    //根据手机号获取验证码
    public void sendLoginVerifyCode(String phone ,
                                    NetworkManager.NetworkListener<LoginMsgVerifyCodeBean> networkListener){
        // Sends only the phone number; the code is delivered outside the app.
        HashMap<String,String> map = new HashMap<>(1);
        map.put("phone", phone);
        post(this, ApiUrls.userApiBase + "/user/login_verify_code.api",
                map, networkListener);
    }

    /**
     * 登录
     * @param map
     * @param networkListener
     */
    public void login(HashMap<String, String> map,
                      final NetworkManager.NetworkListener<UserBean> networkListener) {
        // The caller builds the whole parameter map; this method only picks the endpoint.
        post(this, ApiUrls.userApiBase + "/user/login.api", map, networkListener);
    }

    //退出登录
    public void signout(NetworkManager.NetworkListener<SignoutBean> networkListener){
        // No parameters, so null is passed instead of an empty map.
        post(this, ApiUrls.userApiBase + "/user/signout.api", null, networkListener);
    }
    //申请图形验证码
    public void applyVerifyImgCode(String phone ,
                                    NetworkManager.NetworkListener<ApplyVerifyImgBean> networkListener){
        HashMap<String,String> map = new HashMap<>(1);
        // Asks the server to issue an image code tied to this phone number.
        map.put("phone", phone);
        post(this, ApiUrls.userApiBase + "/user/apply_verify_img_code.api",
                map, networkListener);
    }

    //修改手机号第一步
    public void requestCurrentPhoneCode(String phone ,
                                    NetworkManager.NetworkListener<CheckPhoneBean> networkListener){
        HashMap<String,String> map = new HashMap<>(1);
        map.put("phone", phone);
        // The four phone-change calls are meant to run in order: this one requests a code for the
        // current number, and the next one checks it.
        post(this, ApiUrls.userApiBase + "/user/chk_current_phone_req.api",
                map, networkListener);
    }
    //修改手机号第二步
    public void checkCurrentPhone(HashMap<String, String> map,
                      final NetworkManager.NetworkListener<CheckPhoneTwoBean> networkListener) {
        post(this, ApiUrls.userApiBase + "/user/chk_current_phone.api", map, networkListener);
    }
    //修改手机号第三步
    public void changePhoneRequest(HashMap<String, String> map,
                                  final NetworkManager.NetworkListener<CheckPhoneThreeBean> networkListener) {
        // Starts the second half of the flow, which requests a code for the new number;
        // changePhone then commits the change.
        post(this, ApiUrls.userApiBase + "/user/change_phone_req.api", map, networkListener);
    }
    //修改手机号第四步
    public void changePhone(HashMap<String, String> map,
                                   final NetworkManager.NetworkListener<CheckPhoneFourBean> networkListener) {
        post(this, ApiUrls.userApiBase + "/user/change_phone.api", map, networkListener);
    }

    //校验图形验证码
    public void verifyImgCode(HashMap<String, String> map,
                            final NetworkManager.NetworkListener<VerifyImgCodeBean> networkListener) {
        // Parameters come from the caller; the response bean reports the check result.
        post(this, ApiUrls.userApiBase + "/user/verify_img_code.api", map, networkListener);
    }

    /**
     * 第三方登录
     * @param loginBean
     * @param networkListener
     */
    public void thirdLogin(final ThirdLoginInnerBean loginBean, NetworkManager.NetworkListener<ThirdLoginBean> networkListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only non-empty fields are sent. Example: accessToken "abc" with thirdType "1" becomes
        // {thirdType=1, accessToken=abc}. The codes field is sent under the key "code".
        if(!TextUtils.isEmpty(loginBean.codes)){
            map.put("code", loginBean.codes);
        }
        if(!TextUtils.isEmpty(loginBean.thirdType)){
            map.put("thirdType", loginBean.thirdType);
        }
        if(!TextUtils.isEmpty(loginBean.accessToken)){
            map.put("accessToken", loginBean.accessToken);
        }
        if(!TextUtils.isEmpty(loginBean.openId)){
            map.put("openId", loginBean.openId);
        }
        if(!TextUtils.isEmpty(loginBean.expireTime)){
            map.put("expireTime", loginBean.expireTime);
        }
        post(this, ApiUrls.userApiBase + "/user/third_login.api", map, networkListener);
    }

    /**
     * 第三方登录完善绑定手机号信息
     * @param map
     * @param networkListener
     */
    public void thirdBindMobile(HashMap<String, String> map,
                   final NetworkManager.NetworkListener<ThirdBindMobileBean> networkListener) {
        // Completes an unbound third-party account by linking a mobile number, using a code from
        // thirdMobileCode.
        post(this, ApiUrls.userApiBase + "/user/third_bind_mobile.api", map, networkListener);
    }

    /**
     * 第三方登录完善绑定手机号发送验证码
     * @param map
     * @param networkListener
     */
    public void thirdMobileCode(HashMap<String, String> map,
                   final NetworkManager.NetworkListener<ThirdMobileCodeBean> networkListener){
        // Requests the code that thirdBindMobile later submits.
        post(this, ApiUrls.userApiBase + "/user/third_mobile_code.api", map, networkListener);
    }

    //获取用户所有数量
    public void getUserCount(HashMap<String, String> map,
                   final NetworkManager.NetworkListener<UserCountBean> networkListener) {
        // Parameters are supplied by the caller.
        post(this, ApiUrls.userApiBase + "/user/info_count.api", map, networkListener);
    }

    //会员优惠券列表
    public void getCouponMemberList(NetworkManager.NetworkListener<CouponMemberListBean> networkListener){
        // Goes to the promotion base URL, not the user one, and sends no parameters.
        post(this, ApiUrls.promoApiBase + "/coupon/member/list.api", null, networkListener);
    }

    //优惠券绑定
    public void bindCoupon(String couponNumber, int bindSource, NetworkManager.NetworkListener<CouponMemberListBean> networkListener){
        HashMap<String, String> map = new HashMap<>(2);
        map.put("couponNumber", couponNumber);
        // The int source is sent as text, for example 2 becomes "2".
        map.put("bindSource", String.valueOf(bindSource));
        post(this, ApiUrls.promoApiBase + "/coupon/bind.api", map, networkListener);
    }
    
    //修改昵称
    public void editNickname(String nickname, NetworkManager.NetworkListener<SingleResultBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("nickname", nickname);
        // The nickname is sent exactly as given.
        post(this, ApiUrls.userApiBase + "/user/nickname_edit.api", map, networkListener);
    }
    /**
     * 修改用户信息（性别）
     *
     * @param sex
     * @param networkListener
     */
    public void updateSex(String sex, NetworkManager.NetworkListener<SingleResultBean> networkListener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("sex", sex);
        // The sex value is a string and is passed through unchanged.
        post(this, ApiUrls.userApiBase + "/user/update_sex.api", map, networkListener);
    }

    //修改生日
    public void modifyBirthday(String birthday, NetworkManager.NetworkListener<ModifyBirthdayBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("birthday", birthday);
        // The birthday string is passed through without any formatting here.
        post(this, ApiUrls.userApiBase + "/user/modify_birthday.api", map, networkListener);
    }

    //修改头像（头像图片为JPEG的Base64）
    public void editAvatar(String headPic, NetworkManager.NetworkListener<EditAvatarBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        // The whole encoded image travels as a single form value, so request size grows with the
        // picture.
        map.put("headPic", headPic);
        post(this, ApiUrls.userApiBase + "/user/edit_avatar.api", map, networkListener);
    }

    //我的订单
    public void queryOrders(int pageIndex, NetworkManager.NetworkListener<OrderListBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Orders come from the ticket base URL; only the page index is sent.
        post(this, ApiUrls.ticketApiBase + "/order/query_by_userid.api", map, networkListener);
    }
    //我想看
    public void getWantToSeeFilms(int pageIndex, int pageSize, NetworkManager.NetworkListener<WantHadSeeFilmBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Sends both paging values, converted to text.
        map.put("pageSize", String.valueOf(pageSize));
        post(this, ApiUrls.userApiBase + "/user/want_see.api", map, networkListener);
    }
    //已看影片
    public void getSeenFilms(int pageIndex, NetworkManager.NetworkListener<WantHadSeeFilmBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Sends only the page index; the page size is left to the server.
        post(this, ApiUrls.userApiBase + "/user/have_seen.api", map, networkListener);
    }

    //收藏影院
    public void getCollectedCinemaList(int pageIndex, int pageSize, String cityId, NetworkManager.NetworkListener<OnlineCityCinemaListBean> networkListener) {
        // Sent with get, so the three values go out as query parameters, with cityId unchanged.
        Map<String, String> map = new HashMap<>(3);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("cityId", cityId);
        get(this, ApiUrls.userApiBase + "/user/collect_by_user.api", map, networkListener);
    }

    /**
     * 设置想看状态
     *
     * @param movieId
     * @param flag
     * @param networkListener
     */
    public void setWannaWatch(long movieId, int flag, NetworkManager.NetworkListener<WannaBean> networkListener) {
        // wannaUrl is a complete URL, not a path under userApiBase. The constant json=true is
        // added every time, and flag is sent as given.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("movieId", String.valueOf(movieId));
        map.put("flag", String.valueOf(flag));
        map.put("json", "true");
        post(this, ApiUrls.wannaUrl, map, networkListener);
    }

    /**
     * 关注影院
     * @param storeId
     * @param operType
     * @param cityId
     * @param networkListener
     */
    public void collectCinema(int storeId, int operType, String cityId, NetworkManager.NetworkListener<CinemaCollectBean> networkListener) {
        Map<String, String> map = new HashMap<>();
        // Sent with get; operType is passed through as given, and any meaning of its values is
        // left to the server.
        map.put("storeId", String.valueOf(storeId));
        map.put("operType", String.valueOf(operType));
        map.put("cityId", cityId);
        get(this, ApiUrls.userApiBase + "/user/collection.api", map, networkListener);
    }

    /**
     * 获取该影院状态
     * @param cinemaId
     * @param networkListener
     */
    public void getCinemaStatus(String cinemaId, NetworkManager.NetworkListener<CinemaStatusBean> networkListener){
        HashMap<String, String> map = new HashMap<>(1);
        // Sent with get, with cinemaId as the only parameter.
        map.put("cinemaId", cinemaId);
        get(this, ApiUrls.userApiBase + "/user/cinema_status.api", map, networkListener);
    }

    /**
     * Returns null; every method above passes its complete URL built from ApiUrls.
     */
    @Override
    protected String host() {
        return null;
    }

}
