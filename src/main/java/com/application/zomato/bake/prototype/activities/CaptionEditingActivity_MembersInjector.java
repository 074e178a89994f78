/*
 * Dagger members injector that fills the postWrapper field of CaptionEditingActivity. It runs the
 * injector for the Activity supertype first, then sets the field from the PostWrapper provider.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.Activity;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptionEditingActivity_MembersInjector implements MembersInjector<CaptionEditingActivity> {
  private final MembersInjector<Activity> activityInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public CaptionEditingActivity_MembersInjector(MembersInjector<Activity> activityInjector, Provider<PostWrapper> postWrapperProvider) {  
    // These assertions only take effect when the JVM runs with assertions enabled; otherwise null
    // arguments are stored without a check.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(CaptionEditingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field, and the field receives
    // whatever the provider returns at the moment of injection.
    activityInjector.injectMembers(instance);
    instance.postWrapper = postWrapperProvider.get();
  }

  /**
   * Static factory that simply passes both arguments to the constructor.
   */
  public static MembersInjector<CaptionEditingActivity> create(MembersInjector<Activity> activityInjector, Provider<PostWrapper> postWrapperProvider) {  
    return new CaptionEditingActivity_MembersInjector(activityInjector, postWrapperProvider);
  }
}
