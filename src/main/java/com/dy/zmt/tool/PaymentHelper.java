/*
 * Gates paid features on VIP status and starts Alipay or WeChat payments for server-side orders.
 * isThrough asks isVIP, which posts the user id to the VIP endpoint and reports a boolean plus the
 * raw Result. Non-VIP users are sent to the pay or login screen unless audit mode is on. The two
 * order methods post through RequestHelper, hand the returned order data to the payment SDK, and
 * report back to the caller's Handler through Message.what.
 */
package com.dy.zmt.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.dy.zmt.mpv.activities.PayActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.xutils.http.RequestParams;

public class PaymentHelper {

    /**
     * Message.what values the caller's Handler uses to tell results apart: Alipay results arrive
     * as 1 with the SDK's result Map in obj, and WeChat results arrive as 0 with the server Result
     * in obj.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_WECHAT_FLAG = 0;

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static PaymentHelper paymentHelper = new PaymentHelper();

    private PaymentHelper() {
    }

    public static synchronized PaymentHelper getInstance() {
        return paymentHelper;
    }

    /**
     * 判断用户是否为VIP，如果不是VIP，就跳转支付页面，是VIP或者审核开的状态就直接运行允许部分
     *
     * @param activity
     * @param apply
     */
    public void isThrough(Context activity, Runnable apply) {

        // Asynchronous: apply runs later inside the request callback, not before isThrough
        // returns. The checks run in this order: VIP, then the audit flag from the app's own
        // SPUtils, then the login marker from the utilcode SPUtils, which is a different class and
        // so is named in full. On a network error only the empty default onErrors runs, so apply
        // never runs and no screen opens.
        getInstance().isVIP(activity, (vip, result) -> {
            if (vip) {
                apply.run();
            } else {
                if (SPUtils.isAudit()) {
                    apply.run();
                    return;
                }
                if (ObjectUtils.isNotEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("isLogin", null))) {
                    // Clears the stored vip_info before opening the pay screen. Without a login
                    // marker, the login screen is started with the TO_PAY extra through
                    // ActivityUtils rather than through the passed context.
                    com.blankj.utilcode.util.SPUtils.getInstance().put("vip_info", "");
                    activity.startActivity(new Intent(activity, PayActivity.class));
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra(LoginActivity.TO_PAY_VALUE, LoginActivity.TO_PAY);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * 查询用户是否是vip
     *
     * @param callBack
     */
    public void isVIP(Context context, RequestHelper.ICallBackByVIP callBack) {
        RequestParams xParams = RequestHelper.getInstance()
                .getXParams(ServerConfig.url("zmtserver/vip/getvipinfo"));
        // No loading dialog is shown. Any parsed Result reaches callBack exactly once, while
        // errors and cancels reach only the empty onErrors, so callBack is then never called.
        xParams.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        RequestHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false, result -> {
            if (result.isSuccess()) {
                String data = result.getData();
                // The user counts as VIP only when data holds something other than the literal
                // text null; for example, data "null" or "" gives false, while a JSON object
                // string gives true.
                if (ObjectUtils.isNotEmpty(data) && !data.equals("null") && !data.equals("NULL")) {
                    callBack.onCallBack(true, result);
                } else {
                    callBack.onCallBack(false, result);
                }
            } else {
                // Code 201 stores its data under sub_vip_info before reporting non-VIP; every
                // other failure code just reports false.
                if (result.getCode() == 201) {
                    com.blankj.utilcode.util.SPUtils.getInstance().put("sub_vip_info", result.getData());
                    callBack.onCallBack(false, result);
                } else {
                    callBack.onCallBack(false, result);
                }
            }
        });
    }

    /**
     * 下单获取订单信息
     *
     * @param productInfo
     */
    public void reqZfbOrderInfo(Context context, String productInfo, Handler mHandler) {
        RequestParams xParams = RequestHelper.getInstance()
                .getXParams(ServerConfig.url("zmtserver/alipay/placeOreder"));
        // This overload shows no dialog, and its callback fires for any parsed Result whatever its
        // code, so payment is attempted whenever data is non-empty.
        xParams.addBodyParameter("goods_name", productInfo);
        xParams.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        RequestHelper.getInstance().requestByXutils(xParams, result -> {
            Runnable payRunnable = () -> {
                // context must be an Activity, otherwise the cast throws on the worker thread.
                // payV2 blocks until the Alipay flow ends, which is why this runs off the main
                // thread.
                PayTask alipay = new PayTask((Activity) context);
                // Empty order data returns without sending any Message, so the Handler hears
                // nothing for this attempt.
                if (ObjectUtils.isEmpty(result.getData())) {
                    return;
                }
                Map<String, String> payResult = alipay.payV2(result.getData(), true);
                Log.i("msp", payResult.toString());

                // The result Map goes back through the caller's Handler, which delivers it on its
                // own thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        });
    }

    /**
     * 获取微信订单信息
     *
     * @param context
     * @param viptype
     * @param mHandler
     */
    public void reqWeChatOrderInfo(Context context, String viptype, Handler mHandler) {
        // A new WXAPI is created on each call, and the server request below shows no loading
        // dialog.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        RequestParams xParams = RequestHelper.getInstance()
                .getXParams(ServerConfig.url("zmtserver/wechat/apppay"));
        xParams.addBodyParameter("viptype", viptype);
        xParams.addBodyParameter("user_id", CommonUtils.getUserId() + "");
        // One Message serves every path below. Each path sends it once and then returns or ends,
        // because a Message already queued cannot be sent again.
        Message message = new Message();
        RequestHelper.getInstance().requestByXutilsNotCheckResultVip(context, xParams, false,
                result -> {
                    if (result.isSuccess()) {
                        //接入成功，下面调起微信支付
                        String data = result.getData();
                        // data should be a JSON object with the WeChat pay fields. Gson gives null
                        // for null or empty data, which skips to the failure message. A malformed
                        // body throws; RequestHelper catches that, shows a toast and calls the
                        // empty onErrors, so no Message is sent.
                        Map<String, String> entityDecode = new Gson().fromJson(data, Map.class);
                        if (entityDecode != null) {
                            String appid = entityDecode.get("appid");
                            String partnerid = entityDecode.get("partnerid");
                            String prepayid = entityDecode.get("prepayid");
                            String packaze = entityDecode.get("package");
                            String noncestr = entityDecode.get("noncestr");
                            String timestamp = entityDecode.get("timestamp");
                            String extData = entityDecode.get("extdata");
                            String sign = entityDecode.get("sign");
                            final PayReq request = new PayReq();

                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId = prepayid;
                            request.packageValue = packaze;
                            request.nonceStr = noncestr;
                            request.timeStamp = timestamp;
                            request.extData = extData;
                            request.sign = sign;

                            // sendReq only reports whether the request was handed to WeChat; the
                            // payment outcome arrives separately in WXPayEntryActivity.
                            boolean sent = msgApi.sendReq(request);
                            Log.e("lxy_t", sent + "");
                            if (sent) {
                                //调起后的操作
                                message.what = SDK_WECHAT_FLAG;
                                message.obj = result;
                                mHandler.sendMessage(message);
                                return;
                            }
                        }
                        //调起失败，直接报错
                        message.what = SDK_WECHAT_FLAG;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    } else {
                        //接入失败,直接报错
                        message.what = SDK_WECHAT_FLAG;
                        // A successful launch, a failed launch and a server failure all send what
                        // 0 with the Result, so the receiver must read the Result itself to tell
                        // them apart.
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
    }

}
