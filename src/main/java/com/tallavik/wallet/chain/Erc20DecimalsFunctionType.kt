/*
 * Subclassing pins the Uint8 type argument so web3j TypeReference can read it reflectively.
 */
package com.tallavik.wallet.chain

import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.generated.Uint8

class Erc20DecimalsFunctionType : TypeReference<Uint8?>()
