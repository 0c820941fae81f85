/*
 * The application class: it hands AppStartupInitializer to BaseApplication, which runs it at each
 * start stage.
 */
package cn.briletia.gumpert.jioyin

import app.config.AppStartupInitializer

import cn.briletia.gumpert.common.base.BaseApplication

class JioyinApplication : BaseApplication(AppStartupInitializer)
