/*
 * Holds app-wide user state in a lazily created singleton: the current PrivateUser, weak listener
 * lists and the preferences store. setUser swaps the user and notifies ProfileUpdateListeners
 * through an Rx Single. The Intercom methods fetch and cache an identity digest, register an
 * educator once, and afterwards only update their attributes, using a persisted flag to choose.
 * Static helpers check responses and prepare images by decoding Base64, scaling, rotating and
 * re-encoding as PNG, or by writing the bytes to a temp file.
 */
package com.quadator.android.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.quadator.android.network.AuthHelper;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.android.util.functions.StringUtils;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.PrivateUser;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Single;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Response;

public class ApplicationHelper {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile ApplicationHelper sInstance = null;

    /**
     * Weak references let listeners be collected without unregistering; notifyChange skips the
     * cleared ones.
     */
    public volatile ArrayList<WeakReference<ProfileUpdateListener>> listeners = new ArrayList<>();
    public volatile ArrayList<WeakReference<Object>> mCourseCountChangeListeners = new ArrayList<>();
    public Handler handler;
    public volatile PrivateUser privateUser;
    public PreferencesStore store;

    public ApplicationHelper() {
        this.store = MyApplication.instance().getPreferencesStore();
        handler = new Handler(Looper.getMainLooper());
        privateUser = AuthHelper.instance().getPrivateUser();
    }

    public static ApplicationHelper getInstance() {
        if (sInstance == null) {
            synchronized (ApplicationHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationHelper();
                }
            }
        }
        return sInstance;
    }

    public void setUser(PrivateUser user) {
        // The assignment and the notification both run inside the Single, on the schedulers chosen
        // by RxSchedulerHelper. Any error reaches the empty error callback and goes no further.
        Single.fromCallable(() -> {
            privateUser = user;
            notifyChange(user);
            return true;
        }).compose(RxSchedulerHelper.applyIoToMainSingleSchedulers())
                .subscribe(aBoolean -> {
                }, throwable -> {
                });
    }

    public synchronized void fetchIntercomDigestAndSetDetails() {
        // A null digest means none is cached yet, so it is fetched and stored before the details
        // are set. Later calls find it stored and skip the network.
        if(store.intercomDigest().get() == null) {
            QuadatorModelManager.getInstance()
                    .fetchUserApi()
                    .fetchInterComDetail()
                    .compose(RxSchedulerHelper.applyIoToIoObservableSchedulers())
                    .subscribe(intercomDigestModel -> {
                        store.intercomDigest().put(intercomDigestModel.digest);
                        setInterComDetail();
                    }, Throwable::printStackTrace);
        } else {
           setInterComDetail();
        }
    }

    public synchronized void setInterComDetail() {
        // Refreshed from AuthHelper on each call, so the Intercom data follows the user AuthHelper
        // currently holds rather than one set earlier through setUser.
        privateUser = getUser();
        if (privateUser != null && !store.registeredOnInterCom().get(false)) {
            String uid = privateUser.uid;
            String digest = store.intercomDigest().get();
            // Registration needs the digest, a uid and a working Intercom client. If any is
            // missing, the method returns without setting the flag, so a later call tries again.
            if (digest == null || StringUtils.isNullOrEmpty(uid) || !isInterComInitialized()) return;
            // This will only be for educators
            if(privateUser.is_educator) {
                Intercom.client().setUserHash(digest);
                Registration registration = Registration.create().withUserId(uid);
                if(!StringUtils.isNullOrEmpty(privateUser.email)) {
                    registration.withEmail(privateUser.email);
                }
                registration.withUserAttributes(getIntercomUserAttributes());
                Intercom.client().registerIdentifiedUser(registration);
                // Once this flag is persisted, every later call with a user goes to the update
                // branch below instead of registering again.
                store.registeredOnInterCom().put(true);
            }
        } else if (privateUser != null && store.registeredOnInterCom().get(false) && isInterComInitialized()) {
            Intercom.client().updateUser(getIntercomUserAttributes());
        }
    }

    public final UserAttributes getIntercomUserAttributes() {
        // Reads the privateUser field, so callers must have assigned a non-null user first, as
        // setInterComDetail does.
        return new UserAttributes.Builder()
                .withName(privateUser.first_name + " " + privateUser.last_name)
                .withUserId(privateUser.uid)
                .build();
    }

    public static boolean isInterComInitialized() {
        // Any exception from Intercom.client() is taken to mean the SDK is not initialized.
        try {
            Intercom.client();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public PrivateUser getUser() {
        return AuthHelper.instance().getPrivateUser();
    }

    public interface ProfileUpdateListener{
        void onUpdate(PrivateUser user);
    }

    public void notifyChange(PrivateUser user){
        for(WeakReference<ProfileUpdateListener> ref : listeners){
            if(ref.get() != null){
                ref.get().onUpdate(user);
            }
        }
    }

    /**
     * Check for errors and proceed.
     *
     * @param context the context
     * @param app     the app
     * @param resp    the resp
     * @return <code>true</code> if the context is not a finishing activity and the response succeeded
     */
    public static boolean checkForErrorsAndProceed(Context context, MyApplication app, Response<?> resp) {
            // A finishing Activity returns false before the response is read; any other Context
            // goes straight to the success check.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return false;
                }
            }
            return resp.isSuccessful();
    }

    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public static Bitmap scaleBitmapAndKeepRatio( Bitmap realImage, int maxImageSize,
                                                   int requiredWidth)
    {
        Matrix matrix = new Matrix();
        // setRectToRect with CENTER scales uniformly to fit within requiredWidth by maxImageSize.
        // A 1600x1200 image scales by 0.5 to 800x600, and a 400x300 image scales up by 2 to the
        // same size.
        RectF r1 = new RectF(0.0f, 0.0f, realImage.getWidth(),  realImage.getHeight());
        RectF r2 = new RectF(0.0f, 0.0f, requiredWidth, maxImageSize);
        matrix.setRectToRect(r1, r2, Matrix.ScaleToFit.CENTER);

        return Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(),
                matrix, true);
    }

    public static String resizeBase64Image(String base64image, int rotation){
        byte [] encodeByte=Base64.decode(base64image.getBytes(),Base64.DEFAULT);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image=BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);


        // Scaling comes before rotation. With an 800 by 800 box, turning an 800x600 result by 90
        // degrees gives 600x800, which still fits.
        image = scaleBitmapAndKeepRatio(image, 800, 800);
        image = rotateBitmap(image, rotation);


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored. NO_WRAP below keeps the Base64 output
        // on a single line.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.gc();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    // Decode base64 string and write the bytes to a temp PNG file
    public static File saveImage(Context context, String imageString) throws IOException {
        byte[] imageBytes = Base64.decode(imageString, Base64.DEFAULT);
        // The file goes into the app cache directory with a generated name; the caller owns it and
        // must delete it when done.
        File imageFile = File.createTempFile("educator_", ".png", context.getCacheDir());

        FileOutputStream stream = null;
        // If the file cannot be opened or written, it is deleted before the exception is rethrown,
        // so no partial file remains. A failure while closing is only printed.
        try {
            stream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            imageFile.delete();
            throw e;
        }
        BufferedOutputStream bufferStream = new BufferedOutputStream(stream);
        try {
            bufferStream.write(imageBytes);
        } catch (IOException e) {
            imageFile.delete();
            throw e;
        } finally {
            try {
                bufferStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imageFile;
    }
}
