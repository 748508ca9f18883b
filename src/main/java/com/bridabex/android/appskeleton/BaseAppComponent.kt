package com.bridabex.android.appskeleton

//--------------------------------------------------------------------------------------------------------------------------------------------
// IoC pattern (Dagger2)
//
// Marker interface for the app's Dagger component, e.g.:
//
//      @Component(modules = [AppModule::class])
//      interface AppComponent : BaseAppComponent
//
//--------------------------------------------------------------------------------------------------------------------------------------------
interface BaseAppComponent
