// Stand-in for the SDK's activity that sits between the engine's activity and the app.
package org.cocos2dx.lib.blue;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BlueActivity extends Cocos2dxActivity {
}
