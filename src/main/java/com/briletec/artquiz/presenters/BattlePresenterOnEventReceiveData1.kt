/*
 * Fixes Any as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData1 : TypeReference<Any>()
