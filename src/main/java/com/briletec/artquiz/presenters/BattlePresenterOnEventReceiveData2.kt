/*
 * Fixes GameInfoModel as a TypeReference type argument, readable at runtime.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.battles.GameInfoModel
import com.briletec.utils.ReflectionUtils.TypeReference

class BattlePresenterOnEventReceiveData2 : TypeReference<GameInfoModel>()
