/*
 * Fixes GameHintResultModel as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.battles.GameHintResultModel
import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData6 : TypeReference<GameHintResultModel>()
