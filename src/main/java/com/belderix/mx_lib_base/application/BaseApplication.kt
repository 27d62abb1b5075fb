package com.belderix.mx_lib_base.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.belderix.mx_lib_base.init.BaseLibManager
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient

/**
 * Base of the app's Application: the build flavour and debug switches, and the MQTT clients of
 * the bound devices, kept by device id.
 */
abstract class BaseApplication : Application() {

    abstract val isDebug: Boolean

    abstract fun getFlavor(): String

    abstract fun isOpenEnvConfig(): Boolean

    fun getLocalLanguageKey(): String? = BaseLibManager.getLocalLanguageKey()

    /**
     * The name of the process this code runs in, or null when the system doesn't list it.
     */
    fun getProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null, and the current pid may be missing from it; both give
        // null.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    init {
        // Set in the constructor, so getInstance works before onCreate, once the system has
        // created the application.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        BaseLibManager.init(this)
    }

    companion object {
        private var instance: BaseApplication? = null
        /**
         * Keys may be null, so a null device id is a key of its own. Every access locks the map.
         */
        private val mqttClientMap = HashMap<String?, MxMqttClient>()

        @JvmStatic
        fun getInstance(): BaseApplication? = instance

        /**
         * The device's client, or null when none was saved (Class.cast keeps Java's nullability).
         */
        @JvmStatic
        fun getMqttClientByDeviceId(deviceId: String?) =
            MxMqttClient::class.java.cast(synchronized(mqttClientMap) { mqttClientMap[deviceId] })

        @JvmStatic
        fun saveMqttClientByDeviceId(deviceId: String?, client: MxMqttClient) {
            synchronized(mqttClientMap) { mqttClientMap[deviceId] = client }
        }

        @JvmStatic
        fun getMqttClientMap(): Map<String?, MxMqttClient> = synchronized(mqttClientMap) { HashMap(mqttClientMap) }

        /**
         * Stops every client and forgets them all.
         */
        @JvmStatic
        fun cleanAllMqttSubscribe() {
            // The map is copied and cleared under the lock, and the clients are stopped outside
            // it, so a slow stop never holds the lock.
            val clients = synchronized(mqttClientMap) {
                val all = ArrayList(mqttClientMap.values)
                mqttClientMap.clear()
                all
            }
            clients.forEach { it.stop() }
        }
    }
}
