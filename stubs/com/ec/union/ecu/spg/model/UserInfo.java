/* Stand-in for the sign-in SDK's account; no account service is here, so none is made. */
package com.ec.union.ecu.spg.model;

public class UserInfo {
}
