/*
 * Sets both injected fields of GetUberInformation for Dagger after running the ZBaseTask injector
 * for inherited members, and create is a static factory over the constructor. The constructor's
 * assert checks take effect only when assertions are enabled, whereas injectMembers always rejects
 * a null instance with NullPointerException.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetUberInformation_MembersInjector
  implements MembersInjector<GetUberInformation>
{
  private final MembersInjector<ZBaseTask> superInjector;
  private final Provider<PostWrapper> postWrapperProvider;
  private final Provider<RequestWrapper> requestWrapperProvider;

  public GetUberInformation_MembersInjector(MembersInjector<ZBaseTask> superInjector, Provider<PostWrapper> postWrapperProvider, Provider<RequestWrapper> requestWrapperProvider)
  {
    assert (superInjector != null);
    this.superInjector = superInjector;
    assert (postWrapperProvider != null);
    this.postWrapperProvider = postWrapperProvider;
    assert (requestWrapperProvider != null);
    this.requestWrapperProvider = requestWrapperProvider;
  }

  public static MembersInjector<GetUberInformation> create(MembersInjector<ZBaseTask> superInjector, Provider<PostWrapper> postWrapperProvider, Provider<RequestWrapper> requestWrapperProvider)
  {
    return new GetUberInformation_MembersInjector(superInjector, postWrapperProvider, requestWrapperProvider);
  }

  @Override
  public void injectMembers(GetUberInformation instance)
  {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.superInjector.injectMembers(instance);
    // The two providers are independent, and each one's get() is called once per injected
    // instance, so the order of these two assignments does not matter.
    instance.postWrapper = this.postWrapperProvider.get();
    instance.requestWrapper = this.requestWrapperProvider.get();
  }
}
