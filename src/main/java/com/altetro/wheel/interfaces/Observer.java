/*
 * Callback interface whose update method receives an integer position and an integer action code.
 */
package com.altetro.wheel.interfaces;

public interface Observer {
     void update(int position,int action);
}
