/*
 * Checks the update check that runs when MainActivity is set up, steered by the code and type of
 * the server's appVersion. An equal code shows no dialog, type 2 shows a dialog that back does not
 * close, and type 1 offers one that can be put off. The update-now button enqueues a
 * DownloadManager request. finishDownload then does the system's part: it fetches the file from
 * the server, writes it to the destination, marks the request done and broadcasts completion. The
 * app must answer with an install intent. DownloadHost and DownloadsProvider supply the MIME type
 * and file path the app asks about, and each test sets version.code back to the installed build at
 * its end.
 */
package com.pritatec.www.djjf.update;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.pritatec.libs.downloader.DownloadIdStore;
import cn.com.pritatec.libs.downloader.DownloadStatusQuery;
import cn.com.pritatec.libs.downloader.widget.UpdateDialog;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.R;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import standin.server.Store;

/**
 * DownloadHost replaces Robolectric's DownloadManager shadow for every test here.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AppUpdateTest.DownloadHost.class)
public class AppUpdateTest {

    @Test
    public void aNewerVersionIsDownloadedAndInstalledTheSameShowsNothingAForcedOneStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted here; the second test leaves it refused and gets the permission
        // screen instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers DownloadsProvider under the authority downloads, where the app's queries about
        // a finished download go.
        Robolectric.setupContentProvider(DownloadsProvider.class, "downloads");
        Store.AppVersion version = AppTestRunner.server.store.appVersion;
        // The installed build number, which the server's version code is compared against.
        int build = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;

        version.code = build;
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fifty rounds of 20 ms looper time plus 20 ms real sleep give the check about one second
        // on both clocks to show a dialog, and it must not.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNull(shownUpdateDialog());

        version.code = build + 1;
        // Type 2 is the forced update: its dialog shows the quit-app text and back does not close
        // it.
        version.type = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the forced update", () -> shownUpdateDialog() != null);
        // the next screen's check stops the download watch of the one before: one watch is left
        assertEquals(1, shadowOf(first.getContentResolver()).getContentObservers(DownloadStatusQuery.DOWNLOADS_URI).size());
        UpdateDialog forced = shownUpdateDialog();
        assertTrue(showsText(forced.getWindow().getDecorView(), "退出应用"));
        // A full back press, down then up, and the dialog must still be showing afterwards.
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        forced.dismiss();

        version.type = 1;
        // Type 1 is the plain offer, with a later option beside the update-now button.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the update offer", () -> shownUpdateDialog() != null);
        UpdateDialog offer = shownUpdateDialog();
        assertTrue(showsText(offer.getWindow().getDecorView(), "以后再说"));
        button(offer.getWindow().getDecorView(), "立即更新").performClick();
        ShadowDownloadManager.ShadowRequest enqueued = finishDownload(app, version.code);
        // The request's URL is the server address plus /download/djjf-<code>.apk; for build 41
        // offered as 42 it ends in djjf-42.apk.
        assertEquals(AppTestRunner.server.address() + "/download/djjf-" + version.code + ".apk", enqueued.getUri().toString());
        assertEquals("样例科技APP更新下载", enqueued.getTitle());
        assertInstalls(app, enqueued);

        // a forced update, once downloaded, is installed too, also where the downloads provider tells no file
        offer.dismiss();
        // The download of the previous version is removed by the id kept under its code before the
        // next one is offered.
        app.getSystemService(DownloadManager.class).remove(DownloadIdStore.getDownloadId(app, String.valueOf(version.code)));
        version.code = build + 2;
        version.type = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the forced update", () -> shownUpdateDialog() != null);
        button(shownUpdateDialog().getWindow().getDecorView(), "立即更新").performClick();
        // withoutFile is on only while the completion broadcast is handled, so the provider
        // answers that query without a _data column.
        DownloadsProvider.withoutFile = true;
        finishDownload(app, version.code);
        DownloadsProvider.withoutFile = false;
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        long id = DownloadIdStore.getDownloadId(app, String.valueOf(version.code));
        // With no file path to share, the install intent carries the DownloadManager's own URI for
        // the download instead of a file-provider one.
        assertEquals(app.getSystemService(DownloadManager.class).getUriForDownloadedFile(id), install.getData());
        version.code = build;
    }

    /** The host's DownloadManager: fetches the file to the destination, then says it is complete. */
    private static ShadowDownloadManager.ShadowRequest finishDownload(Application app, int code) throws Exception {
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // The app keeps each version's download id under its code as a string; finishDownload
        // relies on that lookup.
        long id = DownloadIdStore.getDownloadId(app, String.valueOf(code));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        ShadowDownloadManager.ShadowRequest enqueued = shadowOf(request);
        // The file is fetched from the request's URL on the server and written to the request's
        // destination, as the system would.
        byte[] apk = read(new URL(enqueued.getUri().toString()).openStream());
        try (FileOutputStream out = new FileOutputStream(enqueued.getDestination().getPath())) {
            out.write(apk);
        }
        // Sizes and a successful status are set before the broadcast, so a status query made on
        // completion sees a whole finished file.
        enqueued.setTotalSize(apk.length);
        enqueued.setBytesSoFar(apk.length);
        enqueued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling runs the app's receiver for the completion broadcast before the caller checks the
        // install intent.
        shadowOf(Looper.getMainLooper()).idle();
        return enqueued;
    }

    private static void assertInstalls(Application app, ShadowDownloadManager.ShadowRequest enqueued) {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install goes through the app's file provider rather than a file URI.
        assertEquals("com.pritatec.www.djjf.fileprovider", install.getData().getAuthority());
        String external = Environment.getExternalStorageDirectory().getPath();
        // The provider path is the destination below external storage, put under /external: a
        // destination of <external>/Download/a.apk gives /external/Download/a.apk.
        assertEquals("/external" + enqueued.getDestination().getPath().substring(external.length()), install.getData().getPath());
    }

    @Test
    public void aRefusedStoragePermissionLeadsToTheSettingsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.AppVersion version = AppTestRunner.server.store.appVersion;
        int build = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        version.code = build + 1;
        version.type = 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the update offer", () -> shownUpdateDialog() != null);
        // Clears earlier starts so the first intent read below is the permission screen.
        shadowOf(app).clearNextStartedActivities();
        button(shownUpdateDialog().getWindow().getDecorView(), "立即更新").performClick();

        // the library's screen asks first whether to explain, then asks the system
        PermissionActivity screen;
        ShadowActivity.PermissionsRequest request;
        // Each started PermissionActivity is built in turn until one has made a system request,
        // since the first only asks about an explanation.
        do {
            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            request = shadowOf(screen).getLastRequestedPermission();
        } while (request == null);
        // Both storage permissions are denied, in the order they were requested.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertTrue(showsText(settings.getWindow().getDecorView(), app.getString(R.string.permission_title_permission_failed)));
        // A refused permission enqueues nothing: no download id is kept for the code, which reads
        // as -1.
        assertEquals(-1, DownloadIdStore.getDownloadId(app, String.valueOf(version.code)));
        version.code = build;
    }

    private static UpdateDialog shownUpdateDialog() {
        // Dismissed dialogs are skipped, so one dismissed earlier in the test never counts as a
        // new offer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    private static Button button(View root, String text) {
        // Depth-first search for a Button whose text equals the given one exactly; null if none
        // matches.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        // For a view that is not a ViewGroup the condition is false at once, so leaves end the
        // search there.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until -1 at end of stream; the stream is closed only when reading finishes without
        // an error.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The host's DownloadManager also tells the type of a finished download. */
    @Implements(DownloadManager.class)
    public static class DownloadHost extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // The MIME type set on the request is used; an unknown id or a request without one
            // gets the APK type.
            CharSequence type = getRequest(id) == null ? null : shadowOf(getRequest(id)).getMimeType();
            return type == null ? "application/vnd.android.package-archive" : type.toString();
        }
    }

    /** The host's downloads provider: a finished download's file (_data) by its id. */
    public static class DownloadsProvider extends ContentProvider {
        /**
         * Static, so every provider instance sees it; the test sets it before a completion and
         * clears it after.
         */
        static boolean withoutFile;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored; the id at the end of the URI picks the
            // request.
            DownloadManager downloads = getContext().getSystemService(DownloadManager.class);
            // as recent platforms do, withoutFile answers with no _data column
            MatrixCursor cursor = new MatrixCursor(new String[] {withoutFile ? "_display_name" : "_data"});
            DownloadManager.Request request = shadowOf(downloads).getRequest(ContentUris.parseId(uri));
            // An unknown id returns an empty cursor with the column but no row.
            if (request != null) {
                File file = new File(shadowOf(request).getDestination().getPath());
                cursor.addRow(new Object[] {withoutFile ? file.getName() : file.getPath()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
