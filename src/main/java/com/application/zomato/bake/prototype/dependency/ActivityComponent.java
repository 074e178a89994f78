/*
 * Declares which objects this per-screen graph can fill: each inject method takes one activity or
 * task and sets its @Inject fields from bindings of BakeComponent, since ActivityModule adds none.
 * Initializer.create pairs the app-wide BakeComponent with a fresh module to build the graph.
 */
package com.application.zomato.bake.prototype.dependency;

import android.app.Activity;

import com.application.zomato.bake.prototype.activities.CaptionEditingActivity;
import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.activities.SplashActivity;
import com.application.zomato.bake.prototype.activities.UserReviewActivity;
import com.application.zomato.bake.prototype.activities.WriteFeedbackActivity;
import com.application.zomato.bake.prototype.data.asynctasks.PostCheckIn;
import com.application.zomato.bake.prototype.data.asynctasks.PostFeedback;
import com.application.zomato.bake.prototype.login.EmailLoginActivity;
import com.application.zomato.bake.prototype.login.SignUpActivity;
import com.application.zomato.bake.prototype.upload.CheckInActivity;

import dagger.Component;

/**
 * Per-screen graph (built as DaggerActivityComponent) over the application's BakeComponent. An
 * activity creates it in onCreate and hands it out through getSystemService.
 */
@Component(dependencies = BakeComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(CaptionEditingActivity activity);

    void inject(UserReviewActivity activity);

    void inject(WriteFeedbackActivity activity);

    void inject(LoginActivity activity);

    void inject(CheckInActivity activity);

    void inject(SignUpActivity activity);

    void inject(EmailLoginActivity activity);

    /**
     * Background tasks are injected through the same graph, so a PostFeedback or PostCheckIn needs
     * an ActivityComponent from its screen to receive its dependencies.
     */
    void inject(PostFeedback post);

    void inject(PostCheckIn post);

    void inject(SplashActivity activity);

    final class Initializer {

        private Initializer() {
        }

        public static ActivityComponent create(Activity activity) {
            // BakeComponent is looked up on the application context so every screen shares the
            // app-wide graph; each create call builds a new ActivityComponent.
            return DaggerActivityComponent.builder()
                    .setBakeComponent(Injector.getService(activity.getApplicationContext(), BakeComponent.class))
                    .setActivityModule(new ActivityModule())
                    .build();
        }
    }
}
