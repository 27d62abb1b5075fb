/*
 * Sets three injected fields on a HomeActivity: an ImageRequest.Builder, an ImageLoader and a
 * CoroutineDispatcher. injectMembers pulls one value from each stored provider and hands it to a
 * static setter, which assigns the field directly. The fields must therefore be reachable from
 * this package, not private. They are filled after the activity is constructed, not inside its
 * constructor.
 */
package com.belderix.mx_module_home;

import coil.ImageLoader;
import coil.request.ImageRequest;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<ImageRequest.Builder> mImageRequestBuilderProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<CoroutineDispatcher> mIODispatcherProvider;

  public HomeActivity_MembersInjector(Provider<ImageRequest.Builder> mImageRequestBuilderProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<CoroutineDispatcher> mIODispatcherProvider) {
    this.mImageRequestBuilderProvider = mImageRequestBuilderProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mIODispatcherProvider = mIODispatcherProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<ImageRequest.Builder> mImageRequestBuilderProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<CoroutineDispatcher> mIODispatcherProvider) {
    return new HomeActivity_MembersInjector(mImageRequestBuilderProvider, mImageLoaderProvider, mIODispatcherProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Each call takes a fresh value from every provider. Whether two activities share a builder or
    // loader depends only on how those providers are scoped. The order of assignment carries no
    // dependency between the fields.
    injectMImageRequestBuilder(instance, mImageRequestBuilderProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMIODispatcher(instance, mIODispatcherProvider.get());
  }

  // The static setters let other injection code write a single field without building this class.
  // The annotation records which field each setter writes.
  @InjectedFieldSignature("com.belderix.mx_module_home.HomeActivity.mImageRequestBuilder")
  public static void injectMImageRequestBuilder(HomeActivity instance,
      ImageRequest.Builder mImageRequestBuilder) {
    instance.mImageRequestBuilder = mImageRequestBuilder;
  }

  @InjectedFieldSignature("com.belderix.mx_module_home.HomeActivity.mImageLoader")
  public static void injectMImageLoader(HomeActivity instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @InjectedFieldSignature("com.belderix.mx_module_home.HomeActivity.mIODispatcher")
  public static void injectMIODispatcher(HomeActivity instance, CoroutineDispatcher mIODispatcher) {
    // Plain field write with no null check, so whatever the provider returned is stored as it is.
    instance.mIODispatcher = mIODispatcher;
  }
}
