/*
 * Models an account as a Parcelable user object holding provider entries, the raw account
 * response, token details, metadata and a bundle built from i0_2 and y0_2 entries. N0 splits the
 * provider entries into the full list, the non-"firebase" provider ids and a primary entry, which
 * K0 and w delegate to. Q0 stores the account response that J0, L0, zze and zzf read.
 * writeToParcel writes twelve fields by id, and the package constructor takes the same twelve
 * values back in that order.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzadg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultFirebaseUser extends com.google.firebase.auth.t_2 {

    public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR = new Analytics();

    private zzadg accountResponse;
    /**
     * Either the entry whose w() is "firebase" or, failing that, the first entry passed to N0; K0
     * and w both read from it.
     */
    private ProviderUserInfo primaryProvider;
    private final String appName;
    private String userClassName;
    private List providerDataList;
    private List providerIds;
    private String schemaVersion;
    /**
     * Cached anonymity answer. Null means not yet computed, and once it is false L0 no longer
     * recomputes it.
     */
    private Boolean anonymous;
    private TokenDetails tokenResponse;
    private boolean newUser;
    private com.google.firebase.auth.e1_2 metadata;
    private ProviderInfoBundle providerBundle;

    /**
     * Keeps only the app's name from n(), and fixes the class name and schema version before N0
     * fills the provider fields. A null app fails the precondition.
     */
    public DefaultFirebaseUser(h7.f_2 app, List providerData) {
        final h7.f_2 firebaseApp = Preconditions.checkNotNull(app);
        this.appName = firebaseApp.n();
        this.userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.schemaVersion = "2";
        N0(providerData);
    }

    @Override
    public final com.google.firebase.auth.y_2 H0() {
        return new MultiFactorImpl(this);
    }

    @Override
    public final List<? extends com.google.firebase.auth.l0_2> I0() {
        return this.providerDataList;
    }

    @Override
    public final String J0() {
        Map claims;
        String tenantId = null;
        // Each check short-circuits, so a missing response, claim string or "firebase" map yields
        // null. Otherwise the "tenant" claim is returned, which is itself null when absent.
        if (this.accountResponse == null || this.accountResponse.zze() == null || (claims = (Map) ParseWhatsAppModel.a(this.accountResponse.zze()).a().get("firebase")) == null) {
            return tenantId;
        }
        return (String) claims.get("tenant");
    }

    @Override
    public final String K0() {
        return this.primaryProvider.H0();
    }

    @Override
    public final boolean L0() {
        String providerId = null;
        if (this.anonymous == null || this.anonymous.booleanValue()) {
            if (this.accountResponse != null) {
                providerId = ParseWhatsAppModel.a(this.accountResponse.zze()).b();
            }
            // Example: one provider entry and a b() value of "password" gives true. Two entries,
            // or a b() value of "custom", gives false, and that false is kept for later calls.
            this.anonymous = providerDataList.size() <= 1 && (providerId == null || !providerId.equals("custom"));
        }
        return this.anonymous.booleanValue();
    }

    /**
     * Forces the cached flag to false through markNotAnonymous, so L0 returns false from then on
     * without recomputing.
     */
    @Override
    public final com.google.firebase.auth.t_2 M0() {
        markNotAnonymous();
        return this;
    }

    /**
     * Synchronized because it replaces both lists and may set primaryProvider. Every entry must be
     * a ProviderUserInfo, or the cast throws ClassCastException.
     */
    @Override
    public final synchronized com.google.firebase.auth.t_2 N0(List userInfos) {
        com.google.firebase.auth.l0_2 userInfo;
        Preconditions.checkNotNull(userInfos);
        providerDataList = new ArrayList(userInfos.size());
        providerIds = new ArrayList(userInfos.size());
        int i = 0;
        while (i < userInfos.size()) {
            userInfo = (com.google.firebase.auth.l0_2) userInfos.get(i);
            // Example: entries whose w() values are "firebase" and "password" make the first entry
            // primary, give providerIds ["password"], and put both entries in providerDataList.
            if (userInfo.w().equals("firebase")) {
                primaryProvider = (ProviderUserInfo) userInfo;
            } else {
                providerIds.add(userInfo.w());
            }
            providerDataList.add((ProviderUserInfo) userInfo);
            i++;
        }
        // With no "firebase" entry and no earlier primary, the first entry is used, so an empty
        // list makes get(0) throw IndexOutOfBoundsException.
        if(primaryProvider == null) {
            primaryProvider = (ProviderUserInfo) providerDataList.get(0);
        }
        return this;
    }

    @Override
    public final zzadg O0() {
        return this.accountResponse;
    }

    @Override
    public final List P0() {
        return providerIds;
    }

    @Override
    public final void Q0(zzadg response) {
        this.accountResponse = Preconditions.checkNotNull(response);
    }

    @Override
    public final void R0(List userInfos) {
        Parcelable.Creator<ProviderInfoBundle> creator = ProviderInfoBundle.CREATOR;
        providerBundle = null;
        // The bundle was already cleared, so a null or empty list leaves it null and getUserInfos
        // then returns a new empty list.
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        // Entries that are neither i0_2 nor y0_2 are dropped. Example: [i0_2, y0_2, other] gives
        // one entry in each list.
        for (com.google.firebase.auth.a0_2 factorInfo: (List<com.google.firebase.auth.a0_2>) userInfos) {
            if (factorInfo instanceof com.google.firebase.auth.i0_2) {
                arrayList.add((com.google.firebase.auth.i0_2) factorInfo);
            } else if (factorInfo instanceof com.google.firebase.auth.y0_2) {
                arrayList2.add((com.google.firebase.auth.y0_2) factorInfo);
            }
        }
        providerBundle = new ProviderInfoBundle(arrayList, arrayList2);
    }

    public final com.google.firebase.auth.u_2 getTokenResponse() {
        return this.tokenResponse;
    }

    /**
     * Only the name is stored and parcelled as field 3, so the app object comes from
     * h7.f_2.m(appName) on each call.
     */
    public final h7.f_2 getFirebaseApp() {
        return h7.f_2.m(this.appName);
    }

    public final com.google.firebase.auth.e1_2 getMetadata() {
        return this.metadata;
    }

    public final DefaultFirebaseUser setVersion(String version) {
        this.schemaVersion = version;
        return this;
    }

    public final DefaultFirebaseUser markNotAnonymous() {
        this.anonymous = Boolean.valueOf(false);
        return this;
    }

    public final List getUserInfos() {
        // When R0 has set no bundle, this returns a fresh empty list, so MultiFactorImpl.a gets an
        // empty list rather than null.
        return (this.providerBundle != null ? providerBundle.H0() : new ArrayList());
    }

    public final List getProviderDataList() {
        return this.providerDataList;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, int flags) {
        // Field ids 1 to 12 follow the package constructor's parameter order.
        int a = k5.c_2.a(parcel);
        k5.c_2.r(parcel, 1, this.accountResponse, flags, false);
        k5.c_2.r(parcel, 2, primaryProvider, flags, false);
        k5.c_2.t(parcel, 3, appName, false);
        k5.c_2.t(parcel, 4, userClassName, false);
        k5.c_2.x(parcel, 5, providerDataList, false);
        k5.c_2.v(parcel, 6, providerIds, false);
        k5.c_2.t(parcel, 7, schemaVersion, false);
        // Field 8 is written from L0 rather than from the raw field, so writing may compute and
        // cache the anonymity flag and always carries a computed boolean.
        k5.c_2.d(parcel, 8, L0(), false);
        k5.c_2.r(parcel, 9, tokenResponse, flags, false);
        k5.c_2.c(parcel, 10, newUser);
        k5.c_2.r(parcel, 11, this.metadata, flags, false);
        k5.c_2.r(parcel, 12, this.providerBundle, flags, false);
        k5.c_2.b(parcel, a);
    }

    public final void setMetadata(com.google.firebase.auth.e1_2 metadata) {
        this.metadata = metadata;
    }

    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public final void setTokenResponse(TokenDetails tokenDetails) {
        this.tokenResponse = tokenDetails;
    }

    public final boolean isNewUser() {
        return this.newUser;
    }

    /**
     * w and K0 read from primaryProvider as set by N0 or the package constructor.
     */
    @Override
    public final String w() {
        return this.primaryProvider.w();
    }

    /**
     * zze and zzf both need Q0 to have stored a response first; zzf returns the response's zzh
     * value.
     */
    @Override
    public final String zze() {
        return this.accountResponse.zze();
    }

    @Override
    public final String zzf() {
        return this.accountResponse.zzh();
    }

    /**
     * Package constructor that rebuilds a user with all twelve values as given, skipping N0 and
     * the checks made by the public constructor.
     */
    DefaultFirebaseUser(zzadg accountResponse,
                        ProviderUserInfo primaryProvider,
                        String appName,
                        String userClassName,
                        List providerDataList,
                        List providerIds,
                        String schemaVersion,
                        Boolean anonymous,
                        TokenDetails tokenResponse,
                        boolean newUser,
                        com.google.firebase.auth.e1_2 metadata,
                        ProviderInfoBundle providerBundle) {
        this.accountResponse = accountResponse;
        this.primaryProvider = primaryProvider;
        this.appName = appName;
        this.userClassName = userClassName;
        this.providerDataList = providerDataList;
        this.providerIds = providerIds;
        this.schemaVersion = schemaVersion;
        this.anonymous = anonymous;
        this.tokenResponse = tokenResponse;
        this.newUser = newUser;
        this.metadata = metadata;
        this.providerBundle = providerBundle;
    }
}
