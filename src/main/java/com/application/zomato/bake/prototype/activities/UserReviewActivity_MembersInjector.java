/*
 * Injects UserReviewActivity's dependencies. Each injectMembers call first runs the parent
 * AppCompatActivity injector and then assigns postWrapper from its provider. Instances come from
 * the static create method, which checks both arguments with asserts; these run only when
 * assertions are enabled. Passing a null activity throws NullPointerException before anything is
 * injected.
 */
package com.application.zomato.bake.prototype.activities;

import android.support.v7.app.AppCompatActivity;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserReviewActivity_MembersInjector implements MembersInjector<UserReviewActivity> {
   private final Provider<PostWrapper> postWrapperProvider;
   private final MembersInjector<AppCompatActivity> parentInjector;

   public UserReviewActivity_MembersInjector(MembersInjector<AppCompatActivity> parentInjector, Provider<PostWrapper> postWrapperProvider) {
      assert parentInjector != null;
      this.parentInjector = parentInjector;
      assert postWrapperProvider != null;
      this.postWrapperProvider = postWrapperProvider;
   }

   @Override
   public void injectMembers(UserReviewActivity activity) {
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The parent runs first, so anything injected into the superclass is in place before this
      // class's own field is set.
      parentInjector.injectMembers(activity);
      activity.postWrapper = postWrapperProvider.get();
   }

   public static MembersInjector<UserReviewActivity> create(MembersInjector<AppCompatActivity> parentInjector, Provider<PostWrapper> postWrapperProvider) {
      return new UserReviewActivity_MembersInjector(parentInjector, postWrapperProvider);
   }
}
