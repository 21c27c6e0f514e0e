/*
 * Pairs a mediation name with its version as an immutable value.
 */
package com.elvovia.ad

data class MediationInfo(val name: String, val version: String)
