/*
 * Dagger module that returns the application instance given to its constructor and binds a named
 * ModuleMediator. It also makes a named ImageWrapper and the Bundle and lists.
 */
package de.selvivo.android;

import android.os.Bundle;

import dagger.Module;
import dagger.Provides;

import de.selvivo.android.app.modules.module_mediators.ModuleMediator;
import de.selvivo.android.app.modules.module_mediators.NursingMediator;
import de.selvivo.android.ui.image.ImageWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

/**
 * The app-wide bindings. Bundle and the lists are new for each injection.
 */
@Module
public class AppModule {

    /**
     * Set once in the constructor. application() returns this same instance to every object that
     * asks for it.
     */
    private final SelvivoApplication application;

    public AppModule(SelvivoApplication application) {
        this.application = application;
    }

    @Provides
    SelvivoApplication application() {
        return application;
    }

    @Provides
    @Named("medicalwl")
    ModuleMediator moduleMediator(NursingMediator mediator) {
        return mediator;
    }

    @Provides
    @Named("glide")
    ImageWrapper imageWrapper() {
        return new ImageWrapper();
    }

    @Provides
    Bundle bundle() {
        return new Bundle();
    }

    @Provides
    List<String> titles() {
        return new ArrayList<>();
    }

    @Provides
    List<Integer> images() {
        return new ArrayList<>();
    }
}
