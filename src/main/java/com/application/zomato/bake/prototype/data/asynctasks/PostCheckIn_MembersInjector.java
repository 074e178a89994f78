/*
 * Injects PostCheckIn's postWrapper for Dagger after passing inherited members to the ZBaseTask
 * injector, which matches the inject call in the PostCheckIn constructor; create is a static
 * factory over the constructor. The asserts check the two dependencies only when assertions are
 * enabled, and a null instance throws NullPointerException.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCheckIn_MembersInjector
  implements MembersInjector<PostCheckIn>
{
  private final MembersInjector<ZBaseTask> superInjector;
  private final Provider<PostWrapper> postWrapperProvider;

  public PostCheckIn_MembersInjector(MembersInjector<ZBaseTask> superInjector, Provider<PostWrapper> postWrapperProvider)
  {
    assert (superInjector != null);
    this.superInjector = superInjector;
    assert (postWrapperProvider != null);
    this.postWrapperProvider = postWrapperProvider;
  }

  public static MembersInjector<PostCheckIn> create(MembersInjector<ZBaseTask> superInjector, Provider<PostWrapper> postWrapperProvider)
  {
    return new PostCheckIn_MembersInjector(superInjector, postWrapperProvider);
  }

  @Override
  public void injectMembers(PostCheckIn instance)
  {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.superInjector.injectMembers(instance);
    // Each injection calls the provider again, so whether tasks share one PostWrapper depends on
    // the provider's scope.
    instance.postWrapper = this.postWrapperProvider.get();
  }
}
