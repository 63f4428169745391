/*
 * Declares the injection call that the activity's component is cast to.
 */
package app.ui.submit.pghostel;

import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity;

public interface PgHostelInjector {
    void injectActivity(PostPgHostelActivity activity);
}
