/*
 * A singleton () -> Unit whose invoke does nothing, passed as the click handler in the add-room
 * button preview.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object AddRoomNoOpAction: () -> Unit {
    override fun invoke() {

    }
}
