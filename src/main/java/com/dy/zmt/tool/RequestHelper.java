/*
 * Singleton wrapper around xUtils HTTP POST used for server calls. Call getXParams first to build
 * the RequestParams: it adds an RSA-encrypted common_data field, and callers then add their own
 * body fields. The request methods parse the body into a Result with ParseTools.gson and pass it
 * to an ICallBackByString, while failures show a toast and go to onErrors. One variant can also
 * show a loading dialog while the request runs.
 */
package com.dy.zmt.tool;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.pojo.ReqParams;
import com.dy.zmt.pojo.Result;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestHelper {
    private static RequestHelper requestHelper = new RequestHelper();

    private RequestHelper() {
    }

    public static RequestHelper getInstance() {
        return requestHelper;
    }

    public RequestParams getXParams(String url) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss:SSS").create();

        String deviceNo;
        // The real device id is sent only when the stored flag equals "1", which the note ties to
        // privacy consent; otherwise a fixed marker string is sent.
        if (SPUtils.getData("one_opne_app", "0").equals("1")) {//获取用户同意接入的隐私权
            deviceNo = CommonUtils.getDevice_id();
        } else {
            deviceNo = "notaccpri";
        }
        // Values are captured when the params are built, so the timestamp marks creation, not
        // sending.
        ReqParams commonParams = new ReqParams(System.currentTimeMillis(), deviceNo, AppUtils.getAppVersionName(), SPUtils.getChannel());
        String commonData = gson.toJson(commonParams);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("common_data", RSAEncrypt.encrypt(commonData));
        return params;
    }

    /**
     * 返回统一Result对象，但是需要自行解析Data
     *
     * @param params
     * @param baseCallback
     */
    public void requestByXutils(Context context, RequestParams params, ICallBackByString baseCallback) {
        // context is never read in this method, which is why the overload below can pass null.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result resultObj = ParseTools.gson.fromJson(result, Result.class);
                    // Both branches call the callback, so callers also get non-200 Results and
                    // must check the code themselves. An empty body parses to null, and getCode
                    // then throws into the catch.
                    if (resultObj.getCode() == 200) {
                        if (baseCallback != null) {
                            baseCallback.onCallBack(resultObj);
                        }
                    } else {
                        if (baseCallback != null) {
                            baseCallback.onCallBack(resultObj);
                        }
                    }
                } catch (Exception e) {
                    // This catch also traps exceptions thrown by onCallBack itself, so a failing
                    // callback shows the same network toast and then gets onErrors.
                    ToastUtils.showShort("网络出错");
                    if (baseCallback != null) {
                        baseCallback.onErrors();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (baseCallback != null) {
                    baseCallback.onErrors();
                }
            }

            // Here a cancel reports nothing, whereas requestByXutilsNotCheckResultVip calls
            // onErrors.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 无Context的同一请求（PaymentHelper、PayActivity 调用）
     */
    public void requestByXutils(RequestParams params, ICallBackByString baseCallback) {
        requestByXutils(null, params, baseCallback);
    }

    /**
     * 返回统一Result对象，但是需要自行解析Data
     *
     * @param params
     * @param baseCallback
     */
    public void requestByXutilsNotCheckResultVip(Context context, RequestParams params, boolean bShowDialog, ICallBackByString baseCallback) {
        // Each request builds its own dialog on the caller's context, so no finished screen is kept.
        QMUITipDialog tipDialog = bShowDialog ? new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在请求中")
                .create() : null;
        // tipDialog is null whenever bShowDialog is false, and every use is guarded by the same
        // flag. When the flag is true, context must be able to host a dialog.
        if (bShowDialog) {
            tipDialog.show();
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (bShowDialog) {
                    // Dismissed before parsing, so a slow or throwing callback cannot leave the
                    // loading dialog showing.
                    tipDialog.dismiss();
                }
                try {
                    // There is no code check or null check here: the parsed Result, null for an
                    // empty body, goes straight to the callback. Errors from parsing or from the
                    // callback show a connection toast and call onErrors.
                    Result resultObj = ParseTools.gson.fromJson(result, Result.class);
                    if (baseCallback != null) {
                        baseCallback.onCallBack(resultObj);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("连接异常");
                    if (baseCallback != null) {
                        baseCallback.onErrors();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络出错");
                if (baseCallback != null) {
                    baseCallback.onErrors();
                }
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancel is reported through onErrors, like a network error but without a toast.
                if (baseCallback != null) {
                    baseCallback.onErrors();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 返回对象，直接处理返回数据
     */
    public interface ICallBack {
        void onCallBack(String result) throws Exception;

        void onError();
    }

    /**
     * VIP查询结果
     */
    public interface ICallBackByVIP {
        /**
         * PaymentHelper.isVIP derives isVip; result carries the raw server Result for callers that
         * need its code or data.
         */
        void onCallBack(boolean isVip, Result result);
    }

    /**
     * 返回统一Result格式
     */
    public interface ICallBackByString {
        /**
         * May throw; both request methods catch the exception and route it to onErrors.
         */
        void onCallBack(Result result) throws Exception;

        /**
         * Empty by default, so lambda callers get no notice of network errors, parse errors or
         * cancels unless they override it.
         */
        default void onErrors() {
        }
    }
}
