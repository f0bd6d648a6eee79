/*
 * Subclassing pins the Utf8String type argument so web3j TypeReference can read it reflectively.
 */
package com.tallavik.wallet.chain

import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Utf8String

class DecodeAbiStringFunctionType : TypeReference<Utf8String?>()
