/*
 * Subclassing pins the Bool type argument so web3j TypeReference can read it reflectively.
 */
package com.tallavik.wallet.chain

import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Bool

class SignErc20TransferFunctionType : TypeReference<Bool?>()
