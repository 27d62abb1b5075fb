/*
 * Wires the application's dependency graph as a tree of Dagger components that follow Android
 * lifetimes. The singleton root owns the activity-retained and service children, the
 * activity-retained component owns the activity and view-model children, the activity owns the
 * fragment and view children, and the fragment owns the view-with-fragment child. Each parent
 * learns of a child through a small builder module that lists the child as a subcomponent and
 * binds its Builder to the library's generic builder type, which the component managers use at run
 * time. View-model support is split: key modules sit in the activity-retained component and
 * binding modules in the view-model component.
 */
package com.belderix.philips;

import com.jalrano.philipswater.pw_lib_message.MessageSystemActivity_GeneratedInjector;
import com.jalrano.philipswater.pw_lib_message.MessageSystemVM_HiltModules;
import com.jalrano.philipswater.pw_lib_message.net.MessageSystemModule;
import com.jalrano.philipswater.pw_lib_ota.DeviceOTAActivity_GeneratedInjector;
import com.jalrano.philipswater.pw_lib_ota.DeviceOtaVM_HiltModules;
import com.jalrano.philipswater.pw_lib_ota.net.DeviceOtaModule;
import com.jalrano.philipswater.pw_lib_webview.HelpDocVM_HiltModules;
import com.jalrano.philipswater.pw_lib_webview.PWHelpDocActivity_GeneratedInjector;
import com.jalrano.philipswater.pw_lib_webview.PWWebViewActivity_GeneratedInjector;
import com.jalrano.philipswater.pw_lib_webview.WebviewVM_HiltModules;
import com.jalrano.philipswater.pw_lib_webview.net.WebviewContentModule;
import com.belderix.mx_device_panel_mxbridge.dsbridge.net.DevicePanelModule;
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.DevicePanelActivity_GeneratedInjector;
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.DevicePanelVM_HiltModules;
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.ReqBridgeJsApi;
import com.belderix.mx_lib_http.di.NetworkModule;
import com.belderix.mx_module_account_system.AccountSystemActivity_GeneratedInjector;
import com.belderix.mx_module_account_system.AccountSystemViewModel_HiltModules;
import com.belderix.mx_module_account_system.net.AccountSystemModule;
import com.belderix.mx_module_device_details.net.DeviceSystemModule;
import com.belderix.mx_module_device_details.ui.DeviceDetailSystemActivity_GeneratedInjector;
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel_HiltModules;
import com.belderix.mx_module_home.HomeActivity_GeneratedInjector;
import com.belderix.mx_module_home.HomeViewModel_HiltModules;
import com.belderix.mx_module_home.device.DeviceModule;
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM_HiltModules;
import com.belderix.mx_module_link.connectnet.adddevice.ProductListActivity_GeneratedInjector;
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM_HiltModules;
import com.belderix.mx_module_link.connectnet.net.LinkModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class PhilipsApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested component and module types are
   * used.
   */
  private PhilipsApplication_HiltComponents() {
  }

  /**
   * Makes ActivityRetainedC a child of the component that installs this module, SingletonC, and
   * exposes its Builder as the generic builder type. The retained-component manager can then
   * create one without naming the concrete class. Like every builder module here, it is listed by
   * hand in a component's modules rather than carrying InstallIn, so the install check is
   * disabled.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Attaches ServiceC under SingletonC and exposes its Builder as ServiceComponentBuilder for the
   * service component manager.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Attaches ActivityC under ActivityRetainedC, the component that installs this module, so each
   * activity component can reach retained-scope bindings.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Attaches ViewModelC under ActivityRetainedC as a sibling of ActivityC. View models therefore
   * see retained-scope bindings but never activity-scoped ones.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Attaches ViewC under ActivityC for views that are not hosted by a fragment.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Attaches FragmentC under ActivityC, so a fragment's graph inherits everything its activity can
   * provide.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Attaches ViewWithFragmentC under FragmentC for views created inside a fragment.
   */
  @Module(
      subcomponents = PhilipsApplication_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root of the graph. Its modules supply the application context, the fragment context fix flag,
   * the shared network module and the feature network modules, plus the builder modules for the
   * retained and service children. Because the component is Singleton-scoped, any binding marked
   * Singleton in these modules is built once and shared by every descendant. Its entry points let
   * the application be injected, let the managers build the retained and service children, and let
   * ReqBridgeJsApi pull its device panel bindings straight from this graph.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          MessageSystemModule.class,
          AccountSystemModule.class,
          DeviceSystemModule.class,
          DeviceModule.class,
          DeviceOtaModule.class,
          WebviewContentModule.class,
          LinkModule.class,
          DevicePanelModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SingletonComponent, GeneratedComponent,
      PhilipsApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ReqBridgeJsApi.DevicePanelRepoEntryPoint {
  }

  /**
   * Leaf for views inside a fragment. It adds no modules, so it sees only bindings inherited from
   * FragmentC and its ancestors. A ViewScoped binding lives once per instance of this component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Built once per fragment. It installs the view-with-fragment builder module and exposes two
   * entry points: the fragment's default view-model factory and the builder that the view
   * component manager looks up when a view is created inside a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views that are not hosted by a fragment. Like ViewWithFragmentC, it has
   * no modules of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built for each view model the Hilt factory creates. A request for a view model class is first
   * checked against the key set from ActivityRetainedC. This component is then built through the
   * Builder bound by ViewModelCBuilderModule, and the class is looked up in the map that these ten
   * BindsModule entries fill, read through ViewModelFactoriesEntryPoint. The entries match the ten
   * KeyModule entries of ActivityRetainedC one for one, so a new view model needs both its
   * BindsModule here and its KeyModule there.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AccountSystemViewModel_HiltModules.BindsModule.class,
          DeviceDetailViewModel_HiltModules.BindsModule.class,
          DeviceLinkVM_HiltModules.BindsModule.class,
          DeviceOtaVM_HiltModules.BindsModule.class,
          DevicePanelVM_HiltModules.BindsModule.class,
          HelpDocVM_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          MessageSystemVM_HiltModules.BindsModule.class,
          WebviewVM_HiltModules.BindsModule.class,
          ZhiLongDeviceLinkVM_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for services. It lists no modules and implements no service injector, so
   * it carries only inherited bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Built once per activity. The two wrapper modules supply the activity's own bindings and its
   * default view-model factory, and the builder modules attach FragmentC and ViewC. Each of the
   * nine activity injector interfaces it implements adds an inject method for one activity type,
   * so an activity of that type gets its fields from this component. ActivityScoped bindings are
   * shared by that activity and its fragments and views.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, MessageSystemActivity_GeneratedInjector, DeviceOTAActivity_GeneratedInjector, PWHelpDocActivity_GeneratedInjector, PWWebViewActivity_GeneratedInjector, DevicePanelActivity_GeneratedInjector, AccountSystemActivity_GeneratedInjector, DeviceDetailSystemActivity_GeneratedInjector, HomeActivity_GeneratedInjector, ProductListActivity_GeneratedInjector, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives a single activity instance, so its bindings survive configuration changes. It
   * attaches ActivityC and ViewModelC, provides the lifecycle binding from the manager's lifecycle
   * module, and collects the view-model keys from the ten KeyModule entries. The Hilt factory uses
   * those keys to decide which view model classes it may build.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AccountSystemViewModel_HiltModules.KeyModule.class,
          DeviceDetailViewModel_HiltModules.KeyModule.class,
          DeviceLinkVM_HiltModules.KeyModule.class,
          DeviceOtaVM_HiltModules.KeyModule.class,
          DevicePanelVM_HiltModules.KeyModule.class,
          HelpDocVM_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MessageSystemVM_HiltModules.KeyModule.class,
          WebviewVM_HiltModules.KeyModule.class,
          ZhiLongDeviceLinkVM_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    // SingletonC exposes this Builder through its builder entry point, and
    // ActivityRetainedCBuilderModule binds it to ActivityRetainedComponentBuilder. The
    // retained-component manager uses that path to create this component.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
