/*
 * Holds the signed-in session, mirrored into KeyValueStorage so the constructor can restore it:
 * the parsed ID token, refresh token, per-organisation tokens and user data. saveTokens and
 * putOrgToken parse tokens through TokenUtils, update memory, then rewrite the persisted keys, and
 * clear wipes both. The getters derive user id and policies from parsed claims. updateUserData
 * also pushes the data to ChatHelper when a user id is known.
 */
package app.support;

import api.ApiHelper;
import auth.SessionException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import support.ChatHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.api.data.auth.IdToken;
import life.roehl.home.api.data.auth.IdTokenClaim;
import life.roehl.home.api.data.auth.OrgToken;
import life.roehl.home.api.data.auth.OrgTokenClaim;
import life.roehl.home.api.data.device.DevicePolicyDocument;
import life.roehl.home.api.data.org.user.OrgUserPolicy;
import life.roehl.home.api.data.user.UserData;
import life.roehl.home.util.TokenUtils;

public final class SessionManager {
    /**
     * Raw token plus parsed claim; null means no session.
     */
    public IdToken idToken;
    public boolean refreshing;
    public final KeyValueStorage storage;
    /**
     * Maps org id to raw token and parsed claim. Entries are only added or replaced, except by
     * clear, and are persisted as org id to raw token string.
     */
    public final ConcurrentHashMap<String, OrgToken> orgTokens;
    public String userId;
    public String refreshToken;
    public UserData userData;

    public SessionManager(KeyValueStorage keyValueStorage) {
        this.storage = keyValueStorage;
        this.orgTokens = new ConcurrentHashMap();
        this.userId = "";
        this.refreshToken = "";
        // The second, fourth and fifth parameters are left empty.
        this.userData = new UserData("", null, "", null, null);
        // A stored ID token is the only trigger for restoring; without it the session starts empty
        // even if other keys exist.
        String idTokenValue = keyValueStorage.getString("ID_TOKEN");
        if (idTokenValue != null) {
            String refreshTokenValue = keyValueStorage.getString("REFRESH_TOKEN");
            if (refreshTokenValue == null) {
                refreshTokenValue = "";
            }
            // Restoring goes through saveTokens, which writes the same keys back and throws
            // SessionException if the stored token no longer parses.
            saveTokens(idTokenValue, refreshTokenValue, keyValueStorage.getMap("ORG_TOKEN_MAP"));
            String userDataJson = keyValueStorage.getString("USER_DATA");
            // Stored user data replaces the empty placeholder only when present.
            if (userDataJson != null) {
                this.userData = (UserData) ApiHelper.gson.fromJson(userDataJson, UserData.class);
            }
        }
    }

    /**
     * Resets memory and storage. User data is persisted as the JSON of an empty UserData rather
     * than removed, and the notification time is reset to 0.
     */
    public final void clear() {
        this.idToken = null;
        this.refreshToken = "";
        this.userId = "";
        this.orgTokens.clear();
        this.userData = new UserData("", null, "", null, null);
        KeyValueStorage keyValueStorage = this.storage;
        keyValueStorage.putString("ID_TOKEN", null);
        keyValueStorage.putString("REFRESH_TOKEN", null);
        keyValueStorage.putMap("ORG_TOKEN_MAP", null);
        keyValueStorage.putString("USER_DATA", ApiHelper.gson.toJson(this.userData));
        keyValueStorage.putLong("LAST_NOTIFICATION_UPDATE_TIME", 0L);
        keyValueStorage.putString("LAST_WATCHED_ORG_ID_ON_HOME_PAGE", null);
    }

    /**
     * Returns null when the org has no token or its claim is null, for example an org never passed
     * to putOrgToken or saveTokens.
     */
    public final List<DevicePolicyDocument> getDevicePolicies(String orgId) {
        OrgTokenClaim orgTokenClaim;
        OrgToken result = this.orgTokens.get(orgId);
        if (result != null && (orgTokenClaim = result.getOrgTokenClaim()) != null) {
            return orgTokenClaim.getDocuments();
        }
        return null;
    }

    /**
     * Returns an empty list instead of null when the token, claim or policies are missing.
     */
    public final List<OrgUserPolicy> getPolicies() {
        IdToken token;
        IdTokenClaim claim;
        List<OrgUserPolicy> list;
        if ((token = this.idToken) != null && (claim = token.getIdTokenClaim()) != null && (list = claim.getPolicies()) != null) {
            return list;
        }
        return (List) EmptyList.INSTANCE;
    }

    public final String getUserId() {
        IdToken token;
        IdTokenClaim claim;
        if ((token = this.idToken) != null && (claim = token.getIdTokenClaim()) != null) {
            return claim.getUserId();
        }
        return null;
    }

    /**
     * Requires both a parsed ID token and a non-empty refresh token, so both checks fail after
     * clear.
     */
    public final boolean isLoggedIn() {
        boolean result = this.idToken != null;
        if (result) {
            result = this.refreshToken.length() > 0 ? true : false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Parses the ID token payload into IdTokenClaim before changing any field except refreshing. A
     * bad token therefore throws SessionException and leaves the previous tokens in place.
     */
    public final void saveTokens(String idToken, String refreshToken, Map<String, String> loadedOrgTokens) {

        IdTokenClaim idTokenClaim;
        OrgTokenClaim orgTokenClaim;

        this.refreshing = false;

        try {
            String payloadJson = TokenUtils.decodeTokenPayload(idToken);
            idTokenClaim = new Gson().fromJson(payloadJson, IdTokenClaim.class);
        } catch (UnsupportedEncodingException e) {
            throw new SessionException(Intrinsics.stringPlus("decode fail :", e.getMessage()), 2);
        } catch (JsonSyntaxException e) {
            throw new SessionException(Intrinsics.stringPlus("claims error :", e.getMessage()), 2);
        }

        this.idToken = new IdToken(idToken, idTokenClaim);
        this.refreshToken = refreshToken;
        // Loaded org tokens are merged into the existing map: new ids are added, matching ids
        // replaced, and others kept. A null map skips the merge.
        if (loadedOrgTokens != null) {
            for (Object entry : loadedOrgTokens.entrySet()) {
                Map.Entry orgpair = (Map.Entry) entry;
                String orgId = (String) orgpair.getKey();
                String orgToken = (String) orgpair.getValue();

                orgTokenClaim = TokenUtils.parseOrgTokenClaim(orgToken);
                this.orgTokens.put(orgId, new OrgToken(orgToken, orgTokenClaim));
            }
        }
        // Persists the raw tokens and the whole merged org map, converted back to org id to raw
        // token string.
        storage.putString("ID_TOKEN", idToken);
        storage.putString("REFRESH_TOKEN", refreshToken);
        KeyValueStorage keyValueStorage = storage;
        Set tokens = orgTokens.entrySet();

        // mapCapacity sizes the map so all entries fit without rehashing.
        Map orgTokenMap = new LinkedHashMap(MapsKt.mapCapacity(orgTokens.size()));
        for (Object entry : tokens) {
            orgTokenMap.put(((Map.Entry) entry).getKey(), ((OrgToken) ((Map.Entry) entry).getValue()).getToken());
        }

        keyValueStorage.putMap("ORG_TOKEN_MAP", orgTokenMap);
    }

    /**
     * Adds or replaces one org's token, then rewrites the full persisted map the same way
     * saveTokens does.
     */
    public final void putOrgToken(String orgId, String token) {

        OrgToken orgToken = new OrgToken(token, TokenUtils.parseOrgTokenClaim(token));

        this.orgTokens.put(orgId, orgToken);

        KeyValueStorage keyValueStorage = this.storage;
        Set tokens = orgTokens.entrySet();

        Map orgTokenMap = new LinkedHashMap(MapsKt.mapCapacity(orgTokens.size()));
        for (Object entry : tokens) {
            orgTokenMap.put(((Map.Entry) entry).getKey(), ((OrgToken) ((Map.Entry) entry).getValue()).getToken());
        }
        keyValueStorage.putMap("ORG_TOKEN_MAP", orgTokenMap);
    }

    /**
     * Persists the data as JSON, then pushes it to ChatHelper only when the ID token claim yields
     * a user id.
     */
    public final void updateUserData(UserData data) {

        this.userData = data;

        KeyValueStorage keyValueStorage = this.storage;

        keyValueStorage.putString("USER_DATA", ApiHelper.gson.toJson(this.userData));

        String id = getUserId();
        if (id!= null) {
            ChatHelper.INSTANCE.updateUserInfo(id, data);
        }
    }
}
