/*
 * Wraps the ApiUsers calls of the signed-in user and posts each result on its own LiveData. Every
 * call except the QR code goes through request, which posts data only when status is 1; otherwise
 * it shows a toast with the message and, only for uploadAvatar, posts null. The token comes from
 * BaseApp's current user at call time, or is an empty string for a guest. getTicketQrcode
 * downloads the raw body instead, writes it to a cache file when it is an image, and posts the
 * file or null.
 */
package com.belbevik.component_users;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.component_users.redpacket.RedPacketCashOutEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/** The signed-in user's requests: profile, sign-out, red packet, coupons, menu, messages, push. */
public class UsersViewModel extends BaseViewModel {

    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserEntity> editUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserEntity> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> myMenuConfigData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> pushLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonArray> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> cashOutMoneyLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<RedPacketCashOutEntity>> cashOutLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> accountLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> unbindAccountLiveData = new MutableLiveData<>();
    public final MutableLiveData<File> qrcodeLiveData = new MutableLiveData<>();

    public void logout() {
        // No null on failure, so the logoutLiveData observer runs only after a successful
        // sign-out.
        request(api().logout(token()), logoutLiveData, false);
    }

    public void editUserInfo(RequestBody body) {
        request(api().editUserInfo(token(), body), editUserLiveData, false);
    }

    public void uploadAvatar(MultipartBody.Part part) {
        // nullOnFail is true, so a failed upload posts null to userLiveData and its observer must
        // accept null.
        request(api().uploadAvatar(token(), part), userLiveData, true);
    }

    public void getMyFunctionList() {
        request(api().getMyFunctionList(token()), myMenuConfigData, false);
    }

    public void setPushKey(RequestBody body) {
        request(api().setPushKey(token(), body), pushLiveData, false);
    }

    public void getMessages() {
        request(api().getMessages(token()), messageLiveData, false);
    }

    /**
     * fen is passed unchanged as the form field "money".
     */
    public void cashOutMoney(float fen) {
        request(api().cashOutMoney(token(), fen), cashOutMoneyLiveData, false);
    }

    public void getCashOutRecord(int page, int num) {
        // page and num go straight to the query; this method keeps no paging state.
        request(api().getCashOutRecord(token(), page, num), cashOutLiveData, false);
    }

    public void bindAccount(String account, String name) {
        request(api().bindAccount(token(), account, name), accountLiveData, false);
    }

    public void unbindAccount() {
        request(api().unbindAccount(token()), unbindAccountLiveData, false);
    }

    /** The coupon's QR image, saved to the cache directory; null when it could not be had or is no image. */
    public void getTicketQrcode(String id, String cateid) {
        // Uses BaseCallBack directly rather than request, because the body is not an ApiResponse.
        api().getTicketQrcode(token(), id, cateid).enqueue(new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody body) {
                // a refusal comes back as JSON: only an image is the code
                if (body.contentType() == null || !"image".equals(body.contentType().type())) {
                    // Calls this callback's own onError, so a non-image reply also posts null; the
                    // content type string only serves as the message.
                    onError(String.valueOf(body.contentType()));
                    return;
                }
                // One file per coupon id in the app cache, overwritten on each fetch.
                File file = new File(Utils.getApp().getCacheDir(), "ticket_" + id + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // body.bytes() reads the whole image into memory and can throw IOException,
                    // which goes to the catch and posts null.
                    out.write(body.bytes());
                    qrcodeLiveData.setValue(file);
                } catch (IOException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String res) {
                // Does not call super.onError and shows no toast: a failure here only posts null.
                qrcodeLiveData.setValue(null);
            }
        });
    }

    private static ApiUsers api() {
        return ApiUsers.init();
    }

    private static String token() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // A guest gets an empty string instead of null, so the "token" header is still sent, just
        // empty.
        return user == null ? "" : user.getToken();
    }

    /** Success posts the data; a failure is shown, and posts null where the screen expects that. */
    private static <T> void request(Call<ApiResponse<T>> call, MutableLiveData<T> liveData, boolean nullOnFail) {
        call.enqueue(new BaseCallBack<ApiResponse<T>>() {
            @Override
            public void onSdSuccess(ApiResponse<T> response) {
                // Status 1 means success; any other status goes to onError with the server's msg.
                if (response.getStatus() == 1) {
                    liveData.setValue(response.getData());
                } else {
                    onError(response.getMsg());
                }
            }

            @Override
            public void onError(String res) {
                // Every failure shows a toast, both network errors and replies with a status other
                // than 1.
                ToastUtils.showShort(res);
                if (nullOnFail) {
                    liveData.setValue(null);
                }
            }
        });
    }
}
