/*
 * Starts the app-wide setup through AppInitializer once the Application is created.
 */
package unnamed

import android.app.Application

/**
 * The program's start.
 */
class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.init(this)
    }
}
