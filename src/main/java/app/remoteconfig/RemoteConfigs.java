package app.remoteconfig;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import consent.ConsentManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Process-wide singleton. The fetch time and the cache window are static fields, so they are
 * shared state rather than per instance.
 */
public class RemoteConfigs {
    private static RemoteConfigs instance;
    private FirebaseRemoteConfig firebaseConfig;

    // Biến lưu thời gian thành công lần gần nhất
    private static long lastFetchTime = -1;
    // Thời gian cache: 12 tiếng (ms)
    private static long cacheExpiration = 12 * 60 * 60 * 1000L;

    // Biến để theo dõi xem có đang tải hay không
    private boolean fetching = false;

    // Private constructor: chỉ cho phép tạo qua getInstance
    private RemoteConfigs(FetchCallback callback) {
        fetchConfig(callback);
    }

    // Singleton getInstance (tạo instance và tải config khi tạo lần đầu)
    public static synchronized RemoteConfigs getInstance(FetchCallback callback) {
        if (instance == null) {
            // Only the first caller's callback is used, by the fetch started in the constructor.
            // Later callers get the existing instance, and their callback is never called.
            instance = new RemoteConfigs(callback);
        }
        return instance;
    }

    // Lấy string config (defaultValue)
    public String getString(String key, String defaultValue) {
        try {
            // The Firebase instance is looked up lazily, so reads still work before any fetch has
            // set the field.
            if (firebaseConfig == null) {
                firebaseConfig = FirebaseRemoteConfig.getInstance();
            }

            // An empty key, a null value, an empty string value or any thrown error all yield
            // defaultValue.
            if (!TextUtils.isEmpty(key)) {
                FirebaseRemoteConfigValue value = firebaseConfig.getValue(key);
                if (value != null) {
                    String string = value.asString();
                    if (string != null && !string.isEmpty()) {
                        return string;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public interface FetchCallback {
        void onComplete(boolean updated);
    }

    // Hàm tải config
    public synchronized void fetchConfig(FetchCallback callback) {

        try {
            // Kiểm tra nếu đã quá 12 tiếng mới tải lại
            boolean isExpired = System.currentTimeMillis() - lastFetchTime > cacheExpiration;
            // cacheExpiration is 12 × 60 × 60 × 1000 = 43,200,000 ms. With lastFetchTime at -1 the
            // difference always exceeds this, so every call goes on to fetch until one fetch
            // succeeds.
            if (!isExpired) {
                //  Nếu cache vẫn còn hạn dùng -> Báo false và thoát.
                if (callback != null) {
                    callback.onComplete(false);
                }
                return;
            }

            // Only the success listener stores a real time, so after a failed fetch the next call
            // retries.
            lastFetchTime = -1;

            // Nếu đang tải (fetching = true), thì không gọi API lần nữa -> Thoát
            if (fetching) {
                if (callback != null) {
                    callback.onComplete(false);
                }
                return;
            }

            // Bắt đầu tải: Đặt cờ fetching = true
            fetching = true;

            OnSuccessListener<Boolean> successListener = new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    lastFetchTime = System.currentTimeMillis();
                    fetching = false; // <--- QUAN TRỌNG: Mở khóa cho lần sau
                    if (callback != null) {
                        callback.onComplete(Boolean.TRUE.equals(result));
                    }
                }
            };
            OnFailureListener failureListener = e -> {
                fetching = false;
                if (callback != null) {
                    callback.onComplete(false);
                }
            };

            FirebaseRemoteConfigSettings settings;
            // The two settings differ only in the first builder value: 5 under testAds and 3600
            // otherwise. The second value is 60 in both.
            if (ConsentManager.testAds) {
                settings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(5L)
                        .setFetchTimeoutInSeconds(60L)
                        .build();
            } else {
                settings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .setFetchTimeoutInSeconds(60L)
                        .build();
            }

            // Gọi API tải
            firebaseConfig = FirebaseRemoteConfig.getInstance();
            firebaseConfig.setConfigSettingsAsync(settings);
            firebaseConfig.fetchAndActivate()
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener);
        } catch (Throwable e) {
            e.printStackTrace();

            // Any exception reports false and clears the flag, so a later call is not blocked.
            if (callback != null) {
                callback.onComplete(false);
            }

            fetching = false; // Mở khóa nếu văng lỗi
        }
    }
}
