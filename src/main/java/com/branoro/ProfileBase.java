/*
 * Empty abstract base type that DeviceProfile extends.
 */
package com.branoro;

public abstract class ProfileBase {
}
