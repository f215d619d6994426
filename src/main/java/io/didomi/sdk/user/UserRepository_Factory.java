/*
 * Supplies UserRepository objects to Dagger, each built around a SharedPreferences taken from a
 * Provider.
 */
package io.didomi.sdk.user;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserRepository get() {
    // The provider is read on every call, so which preferences store the repository uses is
    // decided by that provider, not here.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserRepository_Factory(sharedPreferencesProvider);
  }

  public static UserRepository newInstance(SharedPreferences sharedPreferences) {
    return new UserRepository(sharedPreferences);
  }
}
