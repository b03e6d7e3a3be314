/*
 * Hilt's component managers walk it in a fixed order: an activity gets a RetainedComponent from
 * retainedComponentBuilder, which builds an ActivityScope, whose factory hands a
 * ViewModelScopeBuilder to Hilt's view model factory, and ViewModelScope answers with the
 * viewModels map of providers. The push service takes the shorter path from
 * serviceComponentBuilder to ServiceScope to inject. Every scope is an inner class, so all of them
 * read the same lazy repositories of one AppComponent. The builders ignore what they are given and
 * build a fresh scope object each time.
 */
package base

import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callback.ScanActivityCallback
import app.channel2.ChannelEditCallback
import app.channel2.ChannelListEditCallback
import app.cloud.repository.CloudPushApi
import app.cloud.repository.CloudRestApiRepositoryImpl
import app.inject.ChannelSelectInjector
import app.inject.SearchManualInjector
import app.network.interceptor.CloudApiServiceModule
import app.qr.QrActivityBinder
import app.repository.local.DeviceRepository
import app.repository.local.DeviceRepositoryImpl
import app.repository.local.NotificationHelper
import app.repository.local.PushMessageRepositoryImpl
import app.scan.ScanDeviceRepositoryImpl
import app.screen.MainScreenListener
import app.setup.adapter.DevicePushSetupInjector
import app.setup.adapter.SetupInjector
import com.belnelia.activity.edit.device.EditActivity
import com.belnelia.activity.edit.mychannel.MyChannelEditActivity
import com.belnelia.activity.edit.mychannel.MyChannelListEditActivity
import com.belnelia.activity.export.ExportFileListActivity
import com.belnelia.activity.main.MainActivity
import com.belnelia.activity.push.PushListActivity
import com.belnelia.activity.register.manual.ChannelSelectActivity
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.activity.register.qr.QrCodeActivity
import com.belnelia.activity.register.scan.ScanActivity
import com.belnelia.activity.setup.DevicePushSetupActivity
import com.belnelia.activity.setup.SetupActivity
import com.belnelia.db.RoomDb
import com.belnelia.push.MyFirebaseMessagingService
import com.belnelia.push.ServiceInjector
import com.belnelia.viewmodel.edit.EditViewModel
import com.belnelia.viewmodel.edit.MyChannelEditViewModel
import com.belnelia.viewmodel.edit.MyChannelListEditViewModel
import com.belnelia.viewmodel.main.MainViewModel
import com.belnelia.viewmodel.push.PushListViewModel
import com.belnelia.viewmodel.register.ChannelSelectViewModel
import com.belnelia.viewmodel.register.QRViewModel
import com.belnelia.viewmodel.register.ScanViewModel
import com.belnelia.viewmodel.register.SearchManualViewModel
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel
import com.belnelia.viewmodel.setup.SetupViewModel
import dagger.hilt.android.ViewModelLifecycle
import device.factory.DefaultControllerFactory
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The app's object graph, written by hand where Hilt's compiler would generate it: the Hilt-style
 * base activities and the push service reach it through their component managers. It creates the
 * repositories once and hands them to the screens' view models and to the push service.
 */
class AppComponent(private val application: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * One module instance serves all three lazy properties; provideUserManageService is called
     * once for each of the two properties that use it.
     */
    private val cloudServices = CloudApiServiceModule()

    /**
     * Kotlin's default lazy is synchronized, so the first access from any thread builds the single
     * instance that every provider below then shares.
     */
    val deviceRepository: DeviceRepository by lazy {
        // RoomDb.getInstance() is read here, on first use, not when AppComponent is constructed.
        DeviceRepositoryImpl(RoomDb.getInstance(), cloudServices.provideUserManageService(application))
    }

    /**
     * Built from three cloud services and exposed only as CloudPushApi.
     */
    val cloudPushApi: CloudPushApi by lazy {
        CloudRestApiRepositoryImpl(
            cloudServices.provideUserManageService(application),
            cloudServices.provideAuthService(application),
            cloudServices.provideTurnService(application)
        )
    }

    /**
     * The same instance goes to PushListViewModel and, through ServiceScope.inject, to the
     * messaging service, so both work on one store.
     */
    val pushMessageRepository: NotificationHelper by lazy { PushMessageRepositoryImpl(RoomDb.getInstance()) }

    /** The view models that take more than an Application, each built with its repositories. */
    private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        MainViewModel::class.java to Provider {
            // Each call of this provider builds a new MainViewModel, with a new
            // DefaultControllerFactory set after construction; only the repositories are shared.
            MainViewModel(application, deviceRepository, cloudPushApi).apply { garbevanDataRepositoryFactory = DefaultControllerFactory() }
        },
        EditViewModel::class.java to Provider { EditViewModel(application, deviceRepository, cloudPushApi) },
        MyChannelEditViewModel::class.java to Provider { MyChannelEditViewModel(application, deviceRepository, cloudPushApi) },
        MyChannelListEditViewModel::class.java to Provider { MyChannelListEditViewModel(deviceRepository) },
        QRViewModel::class.java to Provider { QRViewModel(application, cloudPushApi, deviceRepository) },
        SearchManualViewModel::class.java to Provider { SearchManualViewModel(application, cloudPushApi, deviceRepository) },
        ChannelSelectViewModel::class.java to Provider { ChannelSelectViewModel(application, deviceRepository) },
        ScanViewModel::class.java to Provider {
            // Unlike the shared repositories, a new ScanDeviceRepositoryImpl is made for each
            // ScanViewModel, over the database's macAddressDao.
            ScanViewModel(application, cloudPushApi, deviceRepository, ScanDeviceRepositoryImpl(RoomDb.getInstance().macAddressDao()))
        },
        PushListViewModel::class.java to Provider { PushListViewModel(application, pushMessageRepository) },
        DevicePushSetupViewModel::class.java to Provider { DevicePushSetupViewModel(application, deviceRepository, cloudPushApi) },
        SetupViewModel::class.java to Provider { SetupViewModel(cloudPushApi) },
    )

    /**
     * The holder is dropped and each build returns a new RetainedComponent, so nothing from the
     * activity's saved state enters the graph.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            // A new RetainedComponent also brings a new RetainedLifecycleImpl, so listeners
            // registered on one component's lifecycle are not seen by another.
            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }

    /**
     * The service argument is ignored; every build makes a new ServiceScope, whose only work is
     * setting fields.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder =
        object : ServiceComponentBuilder {
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = ServiceScope()
        }

    /**
     * Being inner, it reaches the outer viewModels map and repositories.
     */
    private inner class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Created once per RetainedComponent and returned on each getActivityRetainedLifecycle
         * call.
         */
        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        /**
         * The activity argument is ignored, so every activity gets an ActivityScope that behaves
         * the same way.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                override fun activity(activity: Activity) = this
                override fun build(): ActivityComponent = ActivityScope()
            }
    }

    /** The screens hold no injected fields: what they take from the graph is their view model. */
    private inner class ActivityScope : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, MainScreenListener, QrActivityBinder,
        ChannelSelectInjector, SearchManualInjector, ScanActivityCallback, ui.push.PushListListener,
        editlist.DeviceEditComponent, export.ExportComponent, ChannelEditCallback,
        ChannelListEditCallback, SetupInjector, DevicePushSetupInjector {
        /**
         * The key map is derived from viewModels, with each class mapped to true, so adding a view
         * model there updates both this key set and the provider map that ViewModelScope returns.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModels.keys.associateWith { true }, ViewModelScopeBuilder()
            )

        /**
         * Each body is empty, so a field added to one of these activities for injection would stay
         * unset until its method here assigns it.
         */
        override fun attachToMainActivity(activity: MainActivity) {}
        override fun bindActivity(activity: QrCodeActivity) {}
        override fun injectChannelSelectActivity(activity: ChannelSelectActivity) {}
        override fun injectSearchManualActivity(activity: SearchManualActivity) {}
        override fun onScanned(activity: ScanActivity) {}
        override fun onPushListReady(activity: PushListActivity) {}
        override fun injectEditActivity(activity: EditActivity) {}
        override fun inject(activity: ExportFileListActivity) {}
        override fun onChannelEdit(activity: MyChannelEditActivity) {}
        override fun onChannelListEdit(activity: MyChannelListEditActivity) {}
        override fun inject(activity: SetupActivity) {}
        override fun inject(activity: DevicePushSetupActivity) {}
    }

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle are dropped, so no view model built
     * from viewModels receives them; the providers take only the application and repositories.
     */
    private inner class ViewModelScopeBuilder : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelScope()
    }

    private inner class ViewModelScope : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Returns the one map held by AppComponent; each request still runs a provider, which
         * yields a new view model object.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels
        /**
         * Empty: none of these view models takes assisted arguments.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    private inner class ServiceScope : ServiceComponent, GeneratedComponent, ServiceInjector {
        /**
         * Reads the lazy property, so if the service runs before any screen, this call builds the
         * push message repository.
         */
        override fun inject(service: MyFirebaseMessagingService) {
            service.pushMessageRepository = pushMessageRepository
        }
    }
}
