/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.belderix.mx_module_link.connectnet.wifiprovision;

public final class WifiProvisionSlotC {
}
