/*
 * Declares the dependency-injection component tree for the application using Dagger with Hilt.
 * SingletonC is the root and, through builder modules, owns ActivityRetainedC and ServiceC.
 * ActivityRetainedC owns ActivityC and ViewModelC, ActivityC owns FragmentC and ViewC, and
 * FragmentC owns ViewWithFragmentC. Each child is reached only through its Builder, which a small
 * module binds to the matching Hilt builder interface; the Hilt component managers then request it
 * through entry-point interfaces the parent implements. The injector interfaces mixed into
 * SingletonC, ActivityC and FragmentC decide which application, activity and fragment classes can
 * receive injection.
 */
package jp.co.fenvelin.android.bpnote.core;

import dagger.Binds;
import dagger.Component;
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

import javax.inject.Singleton;

import jp.co.fenvelin.android.bpnote.activity.SplashActivity_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.ads.NumericalRecordBannerFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.ads.PresentButtonFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.ads.PresentButtonViewModel_HiltModules;
import jp.co.fenvelin.android.bpnote.fragment.CalendarFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.HomeFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.RecordPressureAutofillFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.RecordPressureAutofillHelpFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.RecordPressureFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.init.SecondInitFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.fragment.support_graph.SleepGraphFragment_GeneratedInjector;
import jp.co.fenvelin.android.bpnote.viewmodel.RecordPressureAutofillViewModel_HiltModules;
import jp.co.fenvelin.android.bpnote.viewmodel.SleepGraphViewModel_HiltModules;
import jp.co.fenvelin.android.inhouse.ad.InHouseAdViewModel_HiltModules;
import jp.lornelio.PresentListFragment_GeneratedInjector;

public final class MyApplication_HiltComponents {
  /**
   * The private constructor leaves the outer class as a namespace for the nested types, with no
   * instances created from outside.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC, for views created inside a fragment. It has no modules of its own and
   * shares the view scope annotation with ViewC, so a view-scoped binding lives as long as one
   * instance of whichever component provides it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component created from ActivityC. A fragment that needs injection must have its
   * injector interface in this list, and the ten listed here are the only fragments it can inject.
   * It also exposes the ViewWithFragmentC builder and the fragment view model factory entry point.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
      NumericalRecordBannerFragment_GeneratedInjector,
      PresentButtonFragment_GeneratedInjector,
      CalendarFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      RecordPressureAutofillFragment_GeneratedInjector,
      RecordPressureAutofillHelpFragment_GeneratedInjector,
      RecordPressureFragment_GeneratedInjector,
      SecondInitFragment_GeneratedInjector,
      SleepGraphFragment_GeneratedInjector,
      PresentListFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views attached directly to an activity. It lists no modules and no
   * injector interfaces, so it injects no view class.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component created for each view model. Its modules hold the BindsModule of each of the four
   * Hilt view models, which contribute the bindings HiltViewModelFactory uses. A new view model
   * needs its BindsModule added here and its KeyModule added in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InHouseAdViewModel_HiltModules.BindsModule.class,
          PresentButtonViewModel_HiltModules.BindsModule.class,
          RecordPressureAutofillViewModel_HiltModules.BindsModule.class,
          SleepGraphViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component created from ActivityRetainedC. Its modules bind the FragmentC and
   * ViewC builders and supply the default view model factories. SplashActivity is the only
   * activity listed for injection.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, SplashActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of an activity and is the parent of both ActivityC and
   * ViewModelC. It holds the KeyModule of each of the four view models, matching the BindsModules
   * in ViewModelC; the two lists must stay in step for the Hilt factory to create a view model.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          InHouseAdViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PresentButtonViewModel_HiltModules.KeyModule.class,
          RecordPressureAutofillViewModel_HiltModules.KeyModule.class,
          SleepGraphViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for services, created from SingletonC. It lists no modules or injector interfaces,
   * so it injects no service class.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, one per application as marked by Singleton. ApplicationContextModule provides
   * the application Context, and the two builder modules attach ActivityRetainedC and ServiceC as
   * children. MyApplication_GeneratedInjector lets it inject the application object itself.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent,
      MyApplication_GeneratedInjector {
  }

  /**
   * Each module below names one subcomponent, which makes it a child of any component whose
   * modules include that module. It also binds that subcomponent's Builder to the library builder
   * type the Hilt managers ask for. Dropping one of these modules breaks creation of that whole
   * branch of the tree.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by SingletonC, so ServiceC builders are obtained from the root component.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
