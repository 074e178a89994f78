/*
 * Declares the Dagger graph for the whole app, built from BakeModule and ApiModule. Each inject
 * overload fills the @Inject members of the instance it is given. The three getters hand bindings
 * to code that reads them directly instead of being injected. Initializer.create is the only place
 * shown that builds the graph: it wraps the given MainApplication in a BakeModule and pairs it
 * with a fresh ApiModule.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.data.asynctasks.GetLoyalty;
import com.application.zomato.bake.prototype.data.asynctasks.GetMenus;
import com.application.zomato.bake.prototype.data.asynctasks.GetNotifications;
import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantDirections;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantMininfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantPhotos;
import com.application.zomato.bake.prototype.data.asynctasks.GetReviews;
import com.application.zomato.bake.prototype.data.asynctasks.GetTheme;
import com.application.zomato.bake.prototype.data.asynctasks.GetUberInformation;
import com.application.zomato.bake.prototype.data.asynctasks.UploadPhoto;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.fragments.FragmentPhotosPager;
import com.application.zomato.bake.prototype.login.FacebookConnect;
import com.application.zomato.bake.prototype.login.GoogleConnect;
import com.application.zomato.bake.prototype.login.LoginManager$Logout;
import com.application.zomato.bake.prototype.login.LoginManager$registerDeviceAtZomato;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide graph (built as DaggerBakeComponent). MainApplication hands it out through
 * getSystemService, so tasks and screens reach it with Injector.getService.
 */
@Singleton
@Component(modules = {BakeModule.class, ApiModule.class})
public interface BakeComponent {

    // Dagger picks the overload by the argument's static type, so a subclass passed as one of
    // these types only gets the fields that type declares.
    void inject(MainApplication application);

    void inject(FragmentPhotosPager fragment);

    void inject(LoginManager$Logout logout);

    void inject(GetUberInformation get);

    void inject(GetNotifications get);

    void inject(GetLoyalty get);

    void inject(GetOutlets get);

    void inject(GetRestaurantDirections get);

    void inject(GetRestaurantInfo get);

    void inject(GetRestaurantMininfo get);

    void inject(GetTheme get);

    void inject(GetReviews get);

    void inject(GetRestaurantPhotos get);

    void inject(GetMenus get);

    void inject(FacebookConnect get);

    void inject(GoogleConnect get);

    void inject(LoginManager$registerDeviceAtZomato get);

    void inject(UploadPhoto get);

    // The same @Singleton preferences BakeModule provides, so a caller and an injected class share
    // one instance within this graph.
    SharedPreferences getSharedPreferences();

    PostWrapper getPostWrapper();

    RequestWrapper getRequestWrapper();

    // Holds only the static factory; the private constructor keeps it from being instantiated.
    final class Initializer {

        private Initializer() {
        }

        public static BakeComponent create(MainApplication application) {
            // Each call builds a new, independent graph with its own singletons, so calling it
            // twice gives two preference and GCM instances rather than one shared pair. Both
            // modules are set explicitly because BakeModule has no no-argument constructor and
            // needs the application.
            return DaggerBakeComponent.builder()
                    .setBakeModule(new BakeModule(application))
                    .setApiModule(new ApiModule())
                    .build();
        }
    }
}
