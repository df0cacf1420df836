/*
 * Evaluation grades and their display prefixes.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class EvaluationEnum {
	public final static int good=0; //好评
	public final static int common=1; //一般
	public final static int bad=2; //差评
	public final static int noEvaluation=-1; //未评论
	
	public final static String getDescription(int s){
		// noEvaluation (-1) and any other unmatched value return the empty string.
		String result="";
		switch(s){
		case good:
			result="好评 : ";
			break;
		case common:
			result="一般 : ";
			break;
		case bad:
			result="差评 : ";
			break;
		}
		return result;
	}
}
