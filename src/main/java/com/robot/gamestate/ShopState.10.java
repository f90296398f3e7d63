package com.robot.gamestate;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class ShopState extends GameState{
    
    private Array<String> shopheadconf=new Array<String>();
	private Array<String> shopbodyconf=new Array<String>();
	private Array<String> shopfootconf=new Array<String>();
    private Array<Integer> robotconf=new Array<Integer>();
	private Array<Integer> equipmentconf=new Array<Integer>();
	private Array<Integer[]> upconf=new Array<Integer[]>();

    /**
     * Current stat totals, indexed by stat id 0 to 17 as used in upconf.
     */
    private float sups0;
	private float sups1;
	private float sups2;
	private float sups3;
	private float sups4;
	private float sups5;
	private float sups6;
	private float sups7;
	private float sups8;
	private float sups9;
	private float sups10;
	private float sups11;
	private float sups12;
	private float sups13;
    private float sups14;
    private float sups15;
    private float sups16;
	private float sups17;

    /**
     * Pending change for each stat id while an upgrade swap is previewed.
     */
    private float ups0;
	private float ups1;
	private float ups2;
	private float ups3;
	private float ups4;
	private float ups5;
	private float ups6;
	private float ups7;
	private float ups8;
	private float ups9;
	private float ups10;
	private float ups11;
	private float ups12;
	private float ups13;
    private float ups14;
    private float ups15;
    private float ups16;
	private float ups17;

	private BitmapFont ufontgreen;
	private BitmapFont ufontred;

	private float dispscale;

	private TextureRegion usbarbg;
	private TextureRegion usbarfg;
	private TextureRegion usbarunit;
	private TextureRegion usbaruber;

	/**
	 * Whether the previewed swap touches each stat id.
	 */
	private boolean bups0;
	private boolean bups1;
	private boolean bups2;
	private boolean bups3;
	private boolean bups4;
	private boolean bups5;
	private boolean bups6;
	private boolean bups7;
	private boolean bups8;
	private boolean bups9;
	private boolean bups10;
	private boolean bups11;
	private boolean bups12;
	private boolean bups13;
	private boolean bups14;
	private boolean bups15;
	private boolean bups16;
	private boolean bups17;
    
    private void drawUStatBar(SpriteBatch batch,float curr,float change,float max,int x,int y,boolean reverse){

		int norm=0;
		int size=0;
		int start;
		boolean plus=false;
		float r=0;
		float g=0;
		float b=0;

		// The bar has 20 units of 15 px each. curr/max is scaled to 0..20 and truncated, so max
		// must be non-zero. For curr 50, max 100 and change 20 this gives norm 10, size 14 and
		// start 10, so units 10 to 13 are highlighted.
		norm=(int)((float)((float)curr/(float)max)*20);

		if(change>0){
			
			size=(int)((float)((float)(curr+change)/(float)max)*20);
			start=norm;
			plus=true;

		}else{
			// For a drop or no change, the bar ends at the old value and highlighting begins at
			// the new one: curr 50 with change -20 gives size 10 and start 6. norm follows the new
			// value, so the band color reflects it.
			size=norm;
			start=(int)((float)((float)(curr+change)/(float)max)*20);
			norm=start;
			plus=false;
		}

		// Reverse swaps the gain and loss colors and takes the band from 20 minus the fill.
		if(reverse){
			norm=20-norm;
			if(plus){
				plus=false;
			}else{
				plus=true;
			}
		}
		if(size>20){
			size=20;
		}
		draw2(batch,usbarbg,x,y);
		// Clamped so the marker drawn at start-1 stays within the 20 units.
		if(start>19){
			start=19;
		}
		// index stays below 20, so 235 plus index is at most 254 and no channel exceeds 1.
		for(int index=0;index<size;index++){

			float a=1f;
			
			// base color shifts with how full the bar is
			if(norm<5){
				r=(192+index)/255f;
				g=0;
				b=0;
			}else if(norm<10){
				r=(235+index)/255f;
				g=(82+index)/255f;
				b=0;
			}else if(norm<15){
				r=(235+index)/255f;
				g=(184+index)/255f;
				b=0;
			}else if(norm<19){
				r=0;
				g=(150+index)/255f;
				b=0;
			}else{
				r=0;
				g=(184+index)/255f;
				b=(235+index)/255f;
			}

			
			// With change 0, start equals size, and the check keeps the whole bar in its band
			// color.
			if(index>=start && change!=0){
				if(plus){
					r=0f;
					g=1f;
					b=0.4f;
				}else{
					r=0.3f;
					g=0.03f;
					b=0.03f;
				}
			}

			
			batch.setColor(r,g,b,a);
			draw2(batch,usbarunit,index*15+x,y+1);
		}

		// Two marker units outline the changed span, at start-1 and size-1. start is raised to 1
		// so the first marker never lands at -15 px.
		if(change!=0){
			if(start==0){
				start=1;
			}
			if(size>19){
				size=19;
			}
			float a=1f;
			if(plus){
				r=0f;
				g=1f;
				b=0.4f;
			}else{
				r=0.3f;
				g=0.03f;
				b=0.03f;
			}
			batch.setColor(r,g,b,a);
			if(start>0){
			draw2(batch,usbaruber,(start-1)*15+x,y+1);
			}
			if(size>0){
			draw2(batch,usbaruber,(size-1)*15+x,y+1);
			}
		}
		// Reset to white so the foreground frame and later draws are not tinted.
		batch.setColor(1,1,1,1);
		
		draw2(batch,usbarfg,x,y);
		
	}

    private void drawUStatBarText(SpriteBatch batch,float curr,float change,float max,int x,int y,boolean reverse){

		int norm=0;
		int size=0;
		int start;
		boolean plus=false;

		norm=(int)((float)((float)curr/(float)max)*20);

		if(change>0){
			
			size=(int)((float)((float)(curr+change)/(float)max)*20);
			start=norm;
			plus=true;

		}else{
			size=norm;
			start=(int)((float)((float)(curr+change)/(float)max)*20);
			norm=start;
			plus=false;
		}

		if(reverse){
			int i=20-norm;
			if(plus){
				plus=false;
			}else{
				plus=true;
			}
		}
		if(size>20){
			size=20;
		}
		if(start>19){
			start=19;
		}

		if(change!=0){
			if(start==0){
				start=1;
			}
			if(size>19){
				size=19;
			}
			float a=1f;
			float r;
			float g;
			float b;
			// one sign per changed unit, at most nine
			if(plus){
				r=0f;
				g=1f;
				b=0.4f;
				// The sign count is the changed span, inclusive: start 10 and size 14 give five
				// signs, and spans of ten or more show nine.
				int end=size-start+1;
				if(end>=10){
					end=9;
				}
				for(int index=0;index<end;index++){
					// Signs are 40 px apart starting at x+310, and dividing by dispscale puts them
					// in the font's scaled coordinates.
					ufontgreen.draw(batch,"+",(x+310+index*40)/dispscale,(y+40)/dispscale);
				}
			}else{
				r=0.3f;
				g=0.03f;
				b=0.03f;
				int end=size-start+1;
				if(end>=10){
					end=9;
				}
				for(int index=0;index<end;index++){
					ufontred.draw(batch,"-",(x+310+index*40)/dispscale,(y+40)/dispscale);
				}
			}
			batch.setColor(r,g,b,a);
		}
		batch.setColor(1,1,1,1);
		
	}

    /**
     * Rebuilds the totals from the three chosen parts and the eight equipment slots. Each part
     * config keeps two lines per choice. The second line is colon-separated and fields 1 and 3 are
     * read, so a line with fewer than four fields throws.
     */
    private void loadStats(){

		sups0=0;
		sups1=0;
		sups2=0;
		sups3=0;

		sups4=0;
		sups5=0;
		sups6=0;
		sups7=0;


		sups8=0;
		sups9=0;
		sups10=0;
		sups11=0;
		sups12=0;
		sups13=0;
        sups14=0;
        sups15=0;
        sups16=0;
		sups17=0;

		sups0+=Double.parseDouble(shopheadconf.get(robotconf.get(0)*2+1).split(":")[1]);
		sups1+=Double.parseDouble(shopbodyconf.get(robotconf.get(3)*2+1).split(":")[1]);
		sups2+=Double.parseDouble(shopfootconf.get(robotconf.get(11)*2+1).split(":")[1]);

		// Taken before upgrades are applied, so stats 0 to 2 from upgrades never reach sups3.
		sups3=sups0+sups1+sups2;

		sups4=3000;
		
		
		sups10=5;// base speed
		sups12+=(Double.parseDouble(shopheadconf.get(robotconf.get(0)*2+1).split(":")[3])+Double.parseDouble(shopbodyconf.get(robotconf.get(3)*2+1).split(":")[3])+Double.parseDouble(shopfootconf.get(robotconf.get(11)*2+1).split(":")[3]));

		// Each unit of sups12 lowers sups11 by 4. The loop keeps this rule by subtracting 4 times
		// each upgrade's stat 12.
		sups11-=sups12*4;
		
		
		float temp_sups0;
        float temp_sups1;
        float temp_sups2;
        float temp_sups3;
        float temp_sups4;
        float temp_sups5;
        float temp_sups6;
        float temp_sups7;
        float temp_sups8;
        float temp_sups9;
        float temp_sups10;
        float temp_sups11;
        float temp_sups12;
        float temp_sups13;
        float temp_sups14;
        float temp_sups15;
        float temp_sups16;
        float temp_sups17;
				
		// Exactly eight slots are read, so equipmentconf needs at least eight entries. -1 marks an
		// empty slot.
		for(int tindex=0;tindex<8;tindex++){
			
			temp_sups0=0;
        	temp_sups1=0;
        	temp_sups2=0;
        	temp_sups3=0;
        	temp_sups4=0;
        	temp_sups5=0;
	        temp_sups6=0;
        	temp_sups7=0;
        	temp_sups8=0;
        	temp_sups9=0;
        	temp_sups10=0;
        	temp_sups11=0;
        	temp_sups12=0;
        	temp_sups13=0;
        	temp_sups14=0;
        	temp_sups15=0;
        	temp_sups16=0;
        	temp_sups17=0;

			int cUpgradeIndex=equipmentconf.get(tindex);
			if(cUpgradeIndex!=-1){
				// An upconf entry holds id and value pairs starting at element 2. Elements 0 and 1
				// are skipped, and an odd trailing element is ignored; a length of 6 gives two
				// pairs.
				for(int index=0;index<(upconf.get(cUpgradeIndex)).length/2-1;index++){

					// The switch unboxes the id, so a null element throws. Within one upgrade a
					// repeated id keeps only its last value, since the cases assign rather than
					// add.
					switch(upconf.get(cUpgradeIndex)[index*2+2]){//upgradeconf value
            			case 0:
                			temp_sups0=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
                			break;
            			case 1:
                			temp_sups1=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
                			break;
			            case 2:
							temp_sups2=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.09);
            			    break;
			            case 3:
							temp_sups3=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.03);
						    break;
            			case 4:
							temp_sups4=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							// A value of 2 adds 6000 to the base of 3000.
							temp_sups4=temp_sups4*3000f;
            				break;
            			case 5:
           				    temp_sups5=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups5=temp_sups5*5f;
            				break;
            			case 6:
            				temp_sups6=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups6=temp_sups6*10f;
            			    break;
						case 7:
            				temp_sups7=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups7=temp_sups7*1000f;
            			    break;
						case 8:
		   				    temp_sups8=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups8=temp_sups8*5f;
            			    break;
						case 9:
            				temp_sups9=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
							temp_sups9=temp_sups9*1000f;
            				break;
						case 10:
            				temp_sups10=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*1f));
            				break;
            		    case 11:
		            	    temp_sups11=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*1f));
            				break;
            			case 12:
        					temp_sups12=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()) * 0.04);
            				break;
            			case 13:
            				temp_sups13=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*10.0f));
            				break;
            			case 14:
            				temp_sups14=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
            				break;
						case 15:
            				temp_sups15=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*0.1f));
            				break;
            			case 16:
        					temp_sups16=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()));
            				break;
            			case 17:
            				temp_sups17=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*0.1f));
            				break;
            			default:

						break;
            		}
			    }
            }



            sups0+=temp_sups0;
            sups4+=temp_sups4;
            sups8+=temp_sups8;
			sups12+=temp_sups12;

            sups1+=temp_sups1;
            sups5+=temp_sups5;
            sups9+=temp_sups9;
			sups13+=temp_sups13;

            sups2+=temp_sups2;
            sups6+=temp_sups6;
			sups10+=temp_sups10;
            sups14+=temp_sups14;

            sups3+=temp_sups3;
            sups7+=temp_sups7;
			sups11+=(temp_sups11-(4*temp_sups12));
			sups15+=temp_sups15;

			sups16+=temp_sups16;
			sups17+=temp_sups17;

		}


	}

	/**
	 * Computes the preview delta for replacing the upgrade in slot eqindex with newindex, using
	 * the same scales as loadStats so ups can be added to sups. An old value of 2 and a new value
	 * of 3 for stat 4 give ups4 = -6000 + 9000 = 3000.
	 */
	private void loadChange(int eqindex,int newindex){
		// first pass subtracts the equipped upgrade, second adds the new one
		int plus=-1;
		ups0=0;
		ups1=0;
		ups2=0;
		ups3=0;
		ups4=0;
		ups5=0;
		ups6=0;
		ups7=0;
		ups8=0;
		ups9=0;
		ups10=0;
		ups11=0;
		ups12=0;
		ups13=0;
		ups14=0;
		ups15=0;
		ups16=0;
		ups17=0;
		
		// Flags mark every stat touched by either upgrade, even when the net change is zero.
		bups0=false;
		bups1=false;
		bups2=false;
		bups3=false;
		bups4=false;
		bups5=false;
		bups6=false;
		bups7=false;
		bups8=false;
		bups9=false;
		bups10=false;
		bups11=false;
		bups12=false;
		bups13=false;
		bups14=false;
		bups15=false;
		bups16=false;
		bups17=false;

		
		
		// Either index may be -1, and that side then adds nothing.
		int cUpgradeIndex=equipmentconf.get(eqindex);//upgradeconf value
		for(int tindex=0;tindex<2;tindex++){
		float tups0=0;
        float tups1=0;
        float tups2=0;
        float tups3=0;
        float tups4=0;
        float tups5=0;
        float tups6=0;
        float tups7=0;
        float tups8=0;
        float tups9=0;
        float tups10=0;
        float tups11=0;
        float tups12=0;
        float tups13=0;
        float tups14=0;
        float tups15=0;
        float tups16=0;
        float tups17=0;

		if(tindex==1){plus=1;cUpgradeIndex=newindex;}

		if(cUpgradeIndex!=-1){
		for(int index=0;index<(upconf.get(cUpgradeIndex)).length/2-1;index++){

            switch(upconf.get(cUpgradeIndex)[index*2+2]){//upgradeconf value
            	case 0:
                	tups0=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.09);
					bups0=true;
                	break;
            	case 1:
                	tups1=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.09);
					bups1=true;
                	break;
			    case 2:
					tups2=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups2=(float)(tups2 * 0.09);
					bups2=true;
            	    break;
			    case 3:
					tups3=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups3=(float)(tups3 * 0.03);
					bups3=true;
				    break;
            	case 4:
					tups4=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups4=tups4*3000f;
					bups4=true;
            		break;
            	case 5:
           		    tups5=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups5=tups5*5f;
					bups5=true;
            		break;
            	case 6:
            		tups6=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups6=tups6*10f;
					bups6=true;
            	    break;
				case 7:
            		tups7=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups7=tups7*1000f;
					bups7=true;
            	    break;
				case 8:
		   		    tups8=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups8=tups8*5f;
					bups8=true;
            	    break;
				case 9:
            		tups9=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					tups9=tups9*1000f;
					bups9=true;
            		break;
				case 10:
            		tups10=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*1f));
					bups10=true;
            		break;
            	case 11:
		            tups11=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*1f));
					bups11=true;
            		break;
            	case 12:
        			tups12=(float)((float)(upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus) * 0.04);
					bups12=true;
            		break;
            	case 13:
            		tups13=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*10.0f));
					bups13=true;
            		break;
            	case 14:
            		tups14=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					bups14=true;
            		break;
				case 15:
            		tups15=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*0.1f));
					bups15=true;
            		break;
            	case 16:
        			tups16=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus));
					bups16=true;
            		break;
            	case 17:
            		tups17=(float)((upconf.get(cUpgradeIndex)[index*2+3].intValue()*plus*0.1f));
					bups17=true;
            		break;
            	default:

				break;
            }
        }}




        ups0+=tups0;
        ups4+=tups4;
        ups8+=tups8;
		ups12+=tups12;

        ups1+=tups1;
        ups5+=tups5;
        ups9+=tups9;
		ups13+=tups13;

        ups2+=tups2;
        ups6+=tups6;
		ups10+=tups10;
        ups14+=tups14;

        ups3+=tups3;
        ups7+=tups7;
		ups11+=(tups11-(4*tups12));
		ups15+=tups15;

		ups16+=tups16;
		ups17+=tups17;

		}

		
	}

}
