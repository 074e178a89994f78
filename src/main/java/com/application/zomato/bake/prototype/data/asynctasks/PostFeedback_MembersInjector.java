/*
 * Gives a PostFeedback task the PostWrapper that execute2 posts through. The superclass injector
 * and the provider are stored once. injectMembers applies both for each task it is handed.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PostFeedback's injected field (the form dagger 2.0 generates): superclass members first, then postWrapper.
 */
public final class PostFeedback_MembersInjector implements MembersInjector<PostFeedback> {
  private final MembersInjector<? super PostFeedback> superInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public PostFeedback_MembersInjector(MembersInjector<? super PostFeedback> superInjector, Provider<PostWrapper> postWrapperProvider) {
    this.superInjector = superInjector;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(PostFeedback instance) {
    if (instance == null) {
      // A null target fails fast, before the superclass injector or the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // The provider is asked per task, so any sharing of PostWrapper objects is decided by the
    // provider.
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<PostFeedback> create(MembersInjector<? super PostFeedback> superInjector, Provider<PostWrapper> postWrapperProvider) {
    return new PostFeedback_MembersInjector(superInjector, postWrapperProvider);
  }
}
