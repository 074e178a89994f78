/*
 * Supplies a GoogleConnect with the PostWrapper that GoogleLoginTask later uses for the login
 * request, taking it from the provider on each injectMembers call; create is a static factory for
 * the injector.
 */
package com.application.zomato.bake.prototype.login;

import com.application.zomato.bake.prototype.data.network.PostWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleConnect_MembersInjector implements MembersInjector<GoogleConnect> {
  private final Provider<PostWrapper> postWrapperProvider;

  public GoogleConnect_MembersInjector(Provider<PostWrapper> postWrapperProvider) {
    assert postWrapperProvider != null;
    this.postWrapperProvider = postWrapperProvider;
  }

  @Override
  public void injectMembers(GoogleConnect instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works only because this class is in
    // GoogleConnect's package.
    instance.postWrapper = postWrapperProvider.get();
  }

  public static MembersInjector<GoogleConnect> create(Provider<PostWrapper> postWrapperProvider) {
    return new GoogleConnect_MembersInjector(postWrapperProvider);
  }
}
