/*
 * Singleton repository that builds the live room's detail and like requests from ApiLive and hands
 * each one, with the caller's callback, to the base class's requestData. The detail request
 * carries the signed-in user's token, which is read fresh from the app's user entity on each call.
 */
package com.belbevik.component_live.live;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/** The live room's detail and like calls. */
public class LiveRepository extends BaseRepository {

    private static final LiveRepository INSTANCE = new LiveRepository();

    public static LiveRepository instance() {
        return INSTANCE;
    }

    public void requestLive(String id, String type, String inviteKey, BaseCallBack<ApiResponse<LiveBean>> callBack) {
        requestData(ApiLive.init().liveDetail(id, type, inviteKey, token()), callBack);
    }

    /** The signed-in user's token, or "" (the backend answers favourites and likes for it). */
    public static String token() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // With no signed-in user the token goes out as an empty string, not null.
        return user == null ? "" : user.getToken();
    }

    public void requestLike(String id, int num, BaseCallBack<ApiResponse<Integer>> callBack) {
        requestData(ApiLive.init().like(id, num), callBack);
    }
}
