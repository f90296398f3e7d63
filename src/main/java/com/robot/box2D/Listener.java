/*
 * Handles Box2D contacts in two ways. When two solid fixtures touch, each takes the other's damage
 * and records where it was hit and by what. When a sensor overlaps a solid fixture, the solid one
 * stays in the sensor's list until the contact ends. Each fixture involved, and each body of a
 * solid pair, is expected to carry a UData as user data, because the code casts it and writes to
 * its fields directly.
 */
package com.robot.box2D;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class Listener implements ContactListener {

	/**
	 * Adds f2 to sensor f1's list only if that same fixture object is not already there, so a
	 * repeated begin event leaves a single entry.
	 */
	private void addFixtToSen(Fixture f1, Fixture f2){
		UData uf1 = (UData) f1.getUserData();
		
		Boolean exists = false;
		int i;
		for(i = 0; i < uf1.senFixt.size; i++)
			if(uf1.senFixt.get(i) == f2)
				exists = true;
		
		if(!exists)
			uf1.senFixt.add(f2);
	}
	
	private void removeFixtFromSen(Fixture f1, Fixture f2){
		UData uf1 = (UData) f1.getUserData();
		
		int i;
		for(i = 0; i < uf1.senFixt.size; i++)
			if(uf1.senFixt.get(i) == f2)
				uf1.senFixt.removeIndex(i);
	}
	
	@Override
	public void endContact(Contact contact) {
		// Only a sensor touching a solid fixture is tracked; sensor–sensor and solid–solid pairs
		// leave the lists alone.
		if(contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()) {
			removeFixtFromSen(contact.getFixtureA(), contact.getFixtureB());
		}else if(contact.getFixtureB().isSensor() && !contact.getFixtureA().isSensor()) {
			removeFixtFromSen(contact.getFixtureB(), contact.getFixtureA());
		}

		UData uf1 = (UData)contact.getFixtureA().getUserData();
		UData uf2 = (UData)contact.getFixtureB().getUserData();
		
		// Both fixtures have their flags cleared whatever their kind, even in pairs that never set
		// them.
		uf1.senColl = false;
		uf2.senColl = false;
	}

	@Override
	public void beginContact(Contact contact) {
		
		if(!contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()){
		
			UData uf1 = (UData)contact.getFixtureA().getUserData();
			UData ub1 = (UData)contact.getFixtureA().getBody().getUserData();
			
			UData uf2 = (UData)contact.getFixtureB().getUserData();
			UData ub2 = (UData)contact.getFixtureB().getBody().getUserData();
			
			uf1.collided = true;
			uf2.collided = true;
	
			// Damage goes to the first layer that is still positive: shield, then suit, then
			// fixture life. The shield loses damage / 3.5, the others damage / ((fixture armor +
			// body armor) × 10), and the attacker's adddam stores the same amount. For example,
			// damage 7 takes 2 off a shield, or 0.35 with armor 1 + 1.
			if(ub1.shield > 0) {
				ub1.shield -= uf2.damage / 3.5f;
				uf2.adddam = uf2.damage / 3.5f;
			}else if(ub1.suit > 0){
				ub1.suit -= uf2.damage / ((uf1.armor+ub1.armor) *10);
				uf2.adddam = uf2.damage / ((uf1.armor+ub1.armor) *10);
			}else{
				uf1.life -= uf2.damage / ((uf1.armor+ub1.armor) *10);
				uf2.adddam = uf2.damage / ((uf1.armor+ub1.armor) *10);
			}
	
			if(ub2.shield > 0) {
				ub2.shield -= uf1.damage / 3.5f;
				uf1.adddam = uf1.damage / 3.5f;
			}else if(ub2.suit > 0){
				ub2.suit -= uf1.damage / ((uf2.armor+ub2.armor) *10);
				uf1.adddam = uf1.damage / ((uf2.armor+ub2.armor) *10);
			}else{
				uf2.life -= uf1.damage / ((uf2.armor+ub2.armor) *10);
				uf1.adddam = uf1.damage / ((uf2.armor+ub2.armor) *10);
			}
			
			ub1.senColl = false;
			ub2.senColl = false;
			
			uf1.senColl = true;
			uf2.senColl = true;
	
			// A body hit by non-zero damage gets shield_timer 120.
			if(uf2.damage > 0) ub1.shield_timer = 120;
			if(uf1.damage > 0) ub2.shield_timer = 120;
			
			if(contact.getFixtureA().isSensor()) {
				ub1.senColl = true;
			}
			
			if(contact.getFixtureB().isSensor()) {
				ub2.senColl = true;
			}
			
			// Both fixtures store the first manifold point and the normal's angle in degrees, so
			// each sees the same point and angle.
			uf1.colX = contact.getWorldManifold().getPoints()[0].x;
			uf1.colY = contact.getWorldManifold().getPoints()[0].y;
			
			uf2.colX = contact.getWorldManifold().getPoints()[0].x;
			uf2.colY = contact.getWorldManifold().getPoints()[0].y;
			
			uf1.colAngle = contact.getWorldManifold().getNormal().angle();
			uf2.colAngle = contact.getWorldManifold().getNormal().angle();
			
			// Each side records the other's material string.
			uf1.coltype = uf2.type;
			uf2.coltype = uf1.type;
		}
		
		if(contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()) {
			addFixtToSen(contact.getFixtureA(), contact.getFixtureB());
		}else if(contact.getFixtureB().isSensor() && !contact.getFixtureA().isSensor()) {
			addFixtToSen(contact.getFixtureB(), contact.getFixtureA());
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
