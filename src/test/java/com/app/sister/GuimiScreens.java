/*
 * Test helpers that drive the app's pull-to-refresh lists and menu dialogs, and that fake the
 * device's media store for Robolectric tests. The list helpers all work on the inner ListView from
 * getRefreshableView and skip getHeaderViewsCount positions, so data row 0 is the first row after
 * every header. find polls through waitFor and pulls the list for its next page whenever the rows
 * loaded so far lack the text. gallery writes real picture files and registers a ContentProvider
 * that answers from an in-memory row table, so it must run before any screen reads the gallery.
 */
package com.app.sister;

import static com.app.sister.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.BrotherActivity;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

/** Helpers for the guimi tests: the expert list, lists, menus and the device's photo gallery. */
class GuimiScreens {

    /**
     * Self-check home → 专家: the expert list, once its first page shows and its header's request
     * (sent alongside) is answered too.
     */
    static PullToRefreshListView experts(HomeActivity home) {
        // Tab 0 is the self-check home; next then returns the BrotherActivity that this click
        // started.
        Screens.click(Screens.tab(home, 0), R.id.linear_brother);
        PullToRefreshListView list = (PullToRefreshListView) Screens.next(BrotherActivity.class).findViewById(R.id.list_brother);
        // The first page is expected to hold exactly ten data rows; settled is called only after
        // that, so the header's parallel request is answered before the list is returned.
        waitFor(() -> rows(list) == 10);
        Screens.settled();
        return list;
    }

    /** The list's own header (the one the app adds above its rows). */
    static View header(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // The app's header is the last of the header views, the one nearest the rows; with two
        // headers, position 1 is asked for.
        return view.getAdapter().getView(view.getHeaderViewsCount() - 1, null, view);
    }

    /** The data rows of a list (without its header rows). */
    static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // getCount includes the header positions, so with 2 headers and a count of 12 this gives
        // 10.
        return view.getCount() - view.getHeaderViewsCount();
    }

    /** Data row i of a list, as the list draws it. */
    static View row(PullToRefreshListView list, int i) {
        ListView view = list.getRefreshableView();
        return view.getAdapter().getView(view.getHeaderViewsCount() + i, null, view);
    }

    /** Pages down the list until a row shows this text; that row's index. */
    static int find(PullToRefreshListView list, String text) {
        // A one-element array, because the lambda may only capture effectively final locals; it
        // holds -1 until a row matches.
        int[] found = {-1};
        waitFor(() -> {
            for (int i = 0; i < rows(list); i++) {
                if (texts(row(list, i)).contains(text)) {
                    found[0] = i;
                    return true;
                }
            }
            // No loaded row matched, so the list is pulled for its next page; returning false
            // makes waitFor run the scan again from row 0.
            Screens.pull(list, false);
            return false;
        });
        return found[0];
    }

    /** The texts in a view, in layout order (hidden ones too). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Empty texts are skipped, so unset labels add no "" entries to lists that tests compare
        // exactly.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth first: a group's children are visited in index order, and visibility is never
        // checked, so GONE views are included.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps an item of the menu dialog now showing. */
    static void pick(String item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Screens.menu().indexOf(item));
    }

    /**
     * The device's photo gallery: puts n pictures (each over the 10 KB the picker asks for) in the
     * media store the app reads, picture i at content://media/external/images/media/(i+1); their
     * files, newest last.
     */
    static List<File> gallery(int n) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DCIM");
        dir.mkdirs();
        List<String> columns = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        List<Object[]> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // File i holds TestServer.picture(i + 1), and its row gets DATE_ADDED = i so later files
        // are newer; n = 3 gives dates 0, 1 and 2, all in bucket "Camera".
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "photo" + i + ".jpg");
            Files.write(file.toPath(), TestServer.picture(i + 1));
            files.add(file);
            rows.add(new Object[] {file.getPath(), i, file.length(), "Camera"});
        }
        // Every query on a media store URI now lands in this provider; GuimiTopicTest later
        // fetches it back with getProvider to wrap it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Columns follow the caller's projection, looked up by name in columns, so only
                // those four columns can be asked for; selection, args and order are ignored, and
                // rows always come back oldest first.
                MatrixCursor result = new MatrixCursor(projection);
                for (int r = 0; r < rows.size(); r++) {
                    // the whole store, or one picture by its id (its place, from 1)
                    if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(r + 1))) {
                        Object[] row = new Object[projection.length];
                        for (int i = 0; i < projection.length; i++) {
                            row[i] = rows.get(r)[columns.indexOf(projection[i])];
                        }
                        result.addRow(row);
                    }
                }
                return result;
            }

            @Override
            public String getType(Uri uri) {
                // Every URI is reported as JPEG, whatever it names.
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Writes change nothing: insert returns null, and delete and update report 0 rows.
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
        });
        return files;
    }
}
