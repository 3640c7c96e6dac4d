// Stand-in for the Netmera push SDK's user profile (com.netmera), which no registry serves: the
// base class whose subclasses declare the profile's attributes as fields.
package com.netmera;

public class NetmeraUser {
}
